/*
 * HTTP callback that passes a string result and the list position captured at construction to the
 * activity's onCommentDeleted, then closes the loading dialog when the network call completes.
 */
package cn.albevex.friends.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/**
 * 回复
 */
class TalkReplyCallback extends HttpCallback {
    final TalkDetailActivity activity;
    final int mPosition;

    TalkReplyCallback(TalkDetailActivity talkDetailActivity, Context context, int mPosition) {
        super(context);
        this.activity = talkDetailActivity;
        this.mPosition = mPosition;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleResult(url, (String) result);
    }

    /**
     * The activity is updated before the base onPtSucc runs; a non-String result fails the cast in
     * onPtSucc.
     */
    protected void handleResult(String url, String result) {
        activity.onCommentDeleted(result, mPosition);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        super.onNetworkComplete();
    }

}
