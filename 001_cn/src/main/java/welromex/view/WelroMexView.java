/*
 * Screen-side contract for the browse-history list: it shows the date filter, replaces or appends
 * rows built as WelroMexBean items, and switches the loading, refreshing, load-more, empty and
 * error states.
 */
package welromex.view;

import cn.albevex.module.welromex.bean.WelroMexBean;
import cn.albevex.module.welromex.bean.WelroMexDateBean;

import app.mvp.MvpView;

import java.util.List;

public interface WelroMexView extends MvpView {


    /**
     * 显示过滤日期弹框
     */
    public void showDate(WelroMexDateBean date);

    /**
     * 展示加载的历史记录
     */
    public void showRecords(List<WelroMexBean> list);


    /**
     * 当所有数据都被清除后显示
     */
    public void showEmpty();


    public void showError(String msg);

    /**
     * 添加记录
     */
    public void appendRecords(List<WelroMexBean> mFooterList);

    /**
     * 底部显示其他普通信息
     */
    public void showMessage(String msg);

    /**
     * 显示加载效果
     */
    public void showLoading();

    public void setRefreshing(boolean refreshing);

    public void setLoadingMore(boolean loadingMore);

    /**
     * 加载成功
     */
    public void hideLoading();

    /**
     * 加载完成，恢复原来的状态
     */
    public void onLoadComplete();
}
