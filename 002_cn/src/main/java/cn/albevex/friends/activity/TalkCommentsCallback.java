/*
 * HTTP callback for TalkDetailActivity's comment list. A success result is cast to a list of
 * TalkComment and shown. onFail reports onError(1) and onPtError reports onError(2).
 * onNetworkComplete hides the loading view, but unlike the list callbacks it does not change the
 * pull list's visibility.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.friends.bean.TalkComment;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class TalkCommentsCallback extends HttpCallback {
    private final TalkDetailActivity activity;

    TalkCommentsCallback(TalkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        // An unchecked cast; a result of any type other than List throws ClassCastException here.
        onCommentsSuccess(tag, (List<TalkComment>) data);
    }

    protected void onCommentsSuccess(String tag, List<TalkComment> data) {
        // The comments are shown before the parent's success handling runs.
        activity.showComments(data);
        super.onPtSucc(tag, data);
    }

    @Override
    protected void onFail(int status, String msg) {
        activity.onError(1);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg errMsg) {
        activity.onError(2);
    }

    @Override
    public void onNetworkComplete() {
        // The loading view is hidden before the parent's completion handling runs.
        activity.loadingView.setVisibility(View.GONE);
        activity.pullListView.h();
        super.onNetworkComplete();
    }
}
