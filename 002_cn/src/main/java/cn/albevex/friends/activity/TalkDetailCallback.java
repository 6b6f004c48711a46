/*
 * HTTP callback for the talk detail request. A success result is cast to TalkDetail and passed to
 * showDetail. onFail, onPtError and onNetworkComplete each hide dialogBody, and completion also
 * ends the list's refresh animation. The failure paths hand on to the parent's handling and do not
 * call onError.
 */
package cn.albevex.friends.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.friends.bean.TalkDetail;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class TalkDetailCallback extends HttpCallback {
    private final TalkDetailActivity activity;

    TalkDetailCallback(TalkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        // A result that is not a TalkDetail throws ClassCastException here.
        onDetailSuccess(tag, (TalkDetail) data);
    }

    @Override
    public void onNetworkComplete() {
        activity.dialogBody.setVisibility(View.GONE);
        // Ends the pull-refresh animation that a pull-down or retry started.
        activity.listView.onRefreshComplete();
        super.onNetworkComplete();
    }

    protected void onDetailSuccess(String tag, TalkDetail data) {
        activity.showDetail(data);
        super.onPtSucc(tag, data);
    }

    @Override
    protected void onFail(int status, String msg) {
        // dialogBody is hidden in onFail too, so the wait view goes away even before completion
        // runs.
        activity.dialogBody.setVisibility(View.GONE);
        super.onFail(status, msg);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg errMsg) {
        activity.dialogBody.setVisibility(View.GONE);
        super.onPtError(tag, errMsg);
    }
}
