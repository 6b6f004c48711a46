/*
 * Passes sign-in data to SignInActivity: after the base success handling runs, the SignInDataBean
 * goes to SignInActivity.access$2800. On completion the loading dialog is dismissed only if it is
 * showing, and then the base class completes.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.SignInDataBean;
import cn.albevex.http.HttpCallback;

class SignInDataCallback extends HttpCallback {
    final SignInActivity activity;

    SignInDataCallback(SignInActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object bean) {
        handleSignInData(tag, (SignInDataBean) bean);
    }

    protected void handleSignInData(String tag, SignInDataBean bean) {
        super.onPtSucc(tag, bean);
        SignInActivity.access$2800(activity, bean);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadDialog.isShowing())
            activity.loadDialog.dismiss();

        super.onNetworkComplete();
    }
}
