package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

/**
 * The sign-up screen's request for an SMS code: on success the screen starts its countdown, and
 * the request dialog is closed whatever the outcome.
 */
class VerifyCodeCallback extends HttpCallback {
    final PartSignUpActivity activity;

    VerifyCodeCallback(PartSignUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        activity.onVerifyCodeSent((String) result);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.requestDialog.isShowing()) {
            activity.requestDialog.dismiss();
        }
        super.onNetworkComplete();
    }
}
