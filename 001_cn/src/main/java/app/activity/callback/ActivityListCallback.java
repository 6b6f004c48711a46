/*
 * Declares the callbacks a list screen receives: a loaded page of shopping items, a failure code,
 * the refresh state and a page change.
 */
package app.activity.callback;

import cn.albevex.module.shopping.bean.AiShoppingInformationItemBean;

import app.mvp.MvpView;

import java.util.List;

public interface ActivityListCallback extends MvpView {

    void onListLoaded(int page, List<AiShoppingInformationItemBean> items);

    void onLoadFailed(int type);

    void setRefreshing(boolean isRefreshing);

    void onPageChanged(int page);

}
