/*
 * Callback for a sign-up request whose success body is cast to String and given to onSignUpSuccess
 * before the base success handling; on completion it dismisses requestDialog if it is still
 * showing.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class SignUpStringCallback extends HttpCallback {
    final PartSignUpActivity activity;

    SignUpStringCallback(PartSignUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleStringResult(url, (String) result);
    }

    protected void handleStringResult(String url, String result) {
        activity.onSignUpSuccess(result);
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
