/*
 * Network callback for the published-posts list. A success result, cast to a list of
 * PublishPostsBean, is handed to the list's onPostsLoaded before the base callback runs.
 */
package cn.albevex.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.http.HttpCallback;

import java.util.List;

/**
 * 网络请求回调监听（处理完成及分发成功）
 *
 */
class PublishPostsNetworkCallback extends HttpCallback {
    final PublishPostsList list;

    PublishPostsNetworkCallback(PublishPostsList list, Context context) {
        super(context);
        this.list = list;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        handleListSuccess(tag, (List<PublishPostsBean>) result);
    }

    protected void handleListSuccess(String tag, List<PublishPostsBean> result) {
        list.onPostsLoaded(result);
        super.onPtSucc(tag, result);
    }

    @Override
    public void onNetworkComplete() {
        // When the network call completes, the loading view is hidden, the list is shown and the
        // pull-to-refresh indicator is stopped before the base handling.
        list.loadingView.setVisibility(View.GONE);
        list.listView.setVisibility(View.VISIBLE);
        list.listView.onRefreshComplete();
        super.onNetworkComplete();
    }
}
