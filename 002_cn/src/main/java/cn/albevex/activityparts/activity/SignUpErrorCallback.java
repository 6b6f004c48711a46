/*
 * Callback for the sign-up submission. A success body is cast to String and passed to
 * onSubmitResult, completion hides progressDialog if showing, and errors get one special case.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class SignUpErrorCallback extends HttpCallback {
    final PartSignUpActivity activity;

    SignUpErrorCallback(PartSignUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleResponseText(url, (String) result);
    }

    protected void handleResponseText(String url, String result) {
        activity.onSubmitResult(result);
        super.onPtSucc(url, result);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        super.onNetworkComplete();
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        // Error number -5 never reaches the base handler: the VIP tip appears only when vipCheck
        // is set, otherwise nothing happens. Every other error number goes to the base error
        // handling.
        if (-5 == errorMsg
                .getErrno()) {
            if (activity.vipCheck) {
                activity.showVipTip();
            }
        } else {
            super.onPtError(url, errorMsg);
        }

    }
}
