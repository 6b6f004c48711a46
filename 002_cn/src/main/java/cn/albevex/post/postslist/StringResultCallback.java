/*
 * HTTP callback for a text ad response. On success it hands the string and entry to
 * handleAdResponse, then runs the base success handling. On error it clears the activity's
 * topAdData and hides topAdView.
 */
package cn.albevex.post.postslist;

import android.content.Context;
import android.view.View;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

/**
 * 通用字符串结果回调
 */
class StringResultCallback extends HttpCallback {

    final PostsListPresenter strategy;
    final PostsListEntry entry;

    StringResultCallback(PostsListPresenter strategy, Context context, PostsListEntry entry) {
        super(context);
        this.strategy = strategy;
        this.entry = entry;
    }

    @Override
    protected void onPtSucc(String key, Object response) {
        // The response is cast to String; any other type throws ClassCastException.
        onStringLoaded(key, (String) response);
    }

    protected void onStringLoaded(String key, String response) {
        strategy.handleAdResponse(response, entry);
        super.onPtSucc(key, response);
    }

    @Override
    protected void onPtError(String key, Result.ErrorMsg errorMsg) {
        // The error path does not call the base onPtError; only these two steps run.
        strategy.activity.topAdData = null;
        strategy.activity.topAdView.setVisibility(View.GONE);
    }
}
