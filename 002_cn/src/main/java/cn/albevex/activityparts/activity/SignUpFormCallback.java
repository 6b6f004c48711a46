/*
 * Loads PartSignUpActivity's sign-up forms: success passes the List<SignUpForm> to onFormsLoaded.
 * A failure shows error view 1 and an error response error view 2, and neither calls the base
 * handler.
 */
package cn.albevex.activityparts.activity;

import android.content.Context;
import android.view.View;

import cn.albevex.activityparts.bean.SignUpForm;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import java.util.List;

class SignUpFormCallback extends HttpCallback {
    final PartSignUpActivity activity;

    SignUpFormCallback(PartSignUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleSignUpForms(url, (List<SignUpForm>) result);
    }

    protected void handleSignUpForms(String url, List<SignUpForm> result) {
        activity.onFormsLoaded(result);
        super.onPtSucc(url, result);
    }

    @Override
    protected void onFail(int tag, String msg) {
        activity.showErrorView(1);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        activity.showErrorView(2);
    }

    /**
     * Completion hides dialogBody, makes the list visible and calls onRefreshComplete to end any
     * pull-to-refresh.
     */
    @Override
    public void onNetworkComplete() {
        activity.dialogBody.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.listView.onRefreshComplete();
        super.onNetworkComplete();
    }
}
