/*
 * Receives the reply-list response for MyReplyFragment. A successful payload is cast to a list of
 * MyReplyListBean and handed to onReplyLoaded before the base HttpCallback success handling runs.
 * onFail passes 1 and onPtError passes 2 to showStatus. onNetworkComplete hides the loading body,
 * shows the list and stops the pull-to-refresh indicator.
 */
package cn.albevex.fragment;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.MyReplyListBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class MyReplyRequestCallback extends HttpCallback {
    final MyReplyFragment owner;

    MyReplyRequestCallback(MyReplyFragment fragment, Context context) {
        super(context);
        owner = fragment;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        List<MyReplyListBean> replies = (List<MyReplyListBean>) data;
        handleSuccess(tag, replies);
    }

    protected void handleSuccess(String tag, List<MyReplyListBean> replies) {
        // The fragment updates its list before the base class's own success handling runs.
        owner.onReplyLoaded(replies);
        super.onPtSucc(tag, replies);
    }

    @Override
    public void onNetworkComplete() {
        owner.dialogBody.setVisibility(View.GONE);
        owner.listView.setVisibility(View.VISIBLE);
        owner.listView.onRefreshComplete();
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg errorMsg) {
        owner.showStatus(2);
    }

    @Override
    protected void onFail(int errcode, String msg) {
        owner.showStatus(1);
    }
}
