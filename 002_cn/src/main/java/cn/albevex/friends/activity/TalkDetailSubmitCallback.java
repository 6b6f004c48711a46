/*
 * Callback for a submit request on TalkDetailActivity. The result is cast to String and passed to
 * submitSuccess before the parent's success handling runs. On completion the submit dialog is
 * dismissed if it is showing.
 */
package cn.albevex.friends.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class TalkDetailSubmitCallback extends HttpCallback {
    private final TalkDetailActivity activity;

    TalkDetailSubmitCallback(TalkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        // A non-String result throws ClassCastException here.
        onTextSuccess(tag, (String) data);
    }

    protected void onTextSuccess(String tag, String data) {
        activity.submitSuccess(data);
        super.onPtSucc(tag, data);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.submitDialog.isShowing()) {
            activity.submitDialog.dismiss();
        }
        // The dialog is closed before the parent's completion handling runs.
        super.onNetworkComplete();
    }
}
