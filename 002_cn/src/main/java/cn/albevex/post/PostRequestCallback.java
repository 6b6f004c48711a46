/*
 * HTTP callback for the post request that keeps the strategy that sent it and hands each success
 * on to the base callback.
 */
package cn.albevex.post;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class PostRequestCallback extends HttpCallback {
    final PostStrategy strategy;

    PostRequestCallback(PostStrategy postStrategy, Context context) {
        super(context);
        this.strategy = postStrategy;
    }

    @Override
    protected void onPtSucc(String json, Object o) {
        // submitRequest builds the request with String.class, so the parsed object is expected to
        // be a String here.
        dispatchSuccess(json, (String) o);
    }

    protected void dispatchSuccess(String json, String s) {
        super.onPtSucc(json, s);
    }
}
