/*
 * Callback for the publish request. The result is cast to String and passed to onPublishSuccess
 * before the parent's success handling runs. On completion the loading dialog is dismissed if it
 * is showing.
 */
package cn.albevex.friends.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class PublishSubmitCallback extends HttpCallback {
    private final PublishTalkActivity activity;

    PublishSubmitCallback(PublishTalkActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object data) {
        // A non-String result throws ClassCastException here.
        onTextSuccess(tag, (String) data);
    }

    protected void onTextSuccess(String tag, String data) {
        activity.onPublishSuccess(data);
        super.onPtSucc(tag, data);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // The dialog is closed before the parent's completion handling runs.
        super.onNetworkComplete();
    }
}
