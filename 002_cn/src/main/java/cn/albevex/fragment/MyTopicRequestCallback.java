/*
 * Delivers MyTopicFragment's page responses. A successful list goes to onPageLoaded before the
 * base success handling. onFail passes mode 1 and onPtError mode 2 to showEmptyState, which shows
 * the error view only while topics is empty, so a failed load-more leaves the loaded topics on
 * screen.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.PublishPostsBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MyTopicRequestCallback extends HttpCallback<List<PublishPostsBean>> {
    final MyTopicFragment owner;

    MyTopicRequestCallback(MyTopicFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    @Override
    protected void onPtSucc(String tag, List<PublishPostsBean> data) {
        List<PublishPostsBean> pages = data;
        handleSuccess(tag, pages);
    }

    protected void handleSuccess(String tag, List<PublishPostsBean> pages) {
        owner.onPageLoaded(pages);
        super.onPtSucc(tag, pages);
    }

    @Override
    protected void onFail(int errcode, String msg) {
        owner.showEmptyState(1);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg errorMsg) {
        owner.showEmptyState(2);
    }

    @Override
    public void onNetworkComplete() {
        // Hides the loading body that resetAndLoad showed and stops the pull-to-refresh indicator
        // before the base completion handling.
        owner.dialogBody.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.listView.onRefreshComplete();
        super.onNetworkComplete();
    }
}
