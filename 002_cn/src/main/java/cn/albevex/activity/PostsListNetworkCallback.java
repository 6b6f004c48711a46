/*
 * Network callback for the posts list that passes results straight through. A success result is
 * cast to String and handed to the base HttpCallback, and network completion is forwarded
 * unchanged.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/**
 * 网络请求回调监听（分发方法）
 *
 */
class PostsListNetworkCallback extends HttpCallback {
    final PostsListActivity activity;

    PostsListNetworkCallback(PostsListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object result) {
        // The result must be a String here, or the cast throws ClassCastException.
        dispatchSuccess(tag, (String) result);
    }

    protected void dispatchSuccess(String tag, String result) {
        super.onPtSucc(tag, result);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }
}
