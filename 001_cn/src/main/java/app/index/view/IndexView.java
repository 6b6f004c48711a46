/*
 * Lists the callbacks an index screen must supply: showing info-flow items, growth data and a
 * selected tab, toggling progress, closing a dialog, refreshing, and accepting Volley requests.
 */
package app.index.view;

import cn.albevex.bean.BBStatusBean;
import cn.albevex.home.bean.RecommendInfoFlowBean;

import com.android.volley.Request;

import java.util.List;

public interface IndexView {
    void showInfoFlow(List<RecommendInfoFlowBean> list);

    void showGrowData(List<BBStatusBean.GrowBean> list);

    void showTabIndex(int i);

    void showProgress();
    void hideProgress();

    void dismissDialog();
    void onRequestDone(int i);
    /**
     * 刷新View
     */
    void refreshView();
    /**
     * 添加请求
     */
    void addRequest(Request request);

}
