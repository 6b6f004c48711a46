/*
 * Applies the sign-in result to SignInActivity: after the base success handling, the SignInBean is
 * shown in signInView. On completion the loading dialog is closed if it is still showing, and
 * refreshListView.h is called before the base completion handling.
 */
package cn.albevex.activity;

import android.content.Context;

import cn.albevex.bean.SignInBean;
import cn.albevex.http.HttpCallback;

class SignInBeanCallback extends HttpCallback {
    final SignInActivity activity;

    SignInBeanCallback(SignInActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String tag, Object bean) {
        handleSignIn(tag, (SignInBean) bean);
    }

    protected void handleSignIn(String tag, SignInBean bean) {
        super.onPtSucc(tag, bean);
        activity.signInView.setData(bean);
    }

    @Override
    public void onNetworkComplete() {
        if (activity.loadDialog.isShowing())
            activity.loadDialog.dismiss();

        activity.refreshListView.h();

        super.onNetworkComplete();
    }
}
