/*
 * Sends a BabyInfoFragment submit's reply back to it: success hands the String body to
 * onSubmitSuccess, completion hides the loading dialog, and errors go to HttpCallback.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

class SubmitCallback extends HttpCallback {
    final BabyInfoFragment fragment;

    SubmitCallback( BabyInfoFragment babyInfoActivity, Context context) {
        super(context);
        this.fragment = babyInfoActivity;
    }

    @Override
    protected void onPtSucc(String url, Object result) {
        handleSuccess(url, (String) result);
    }

    @Override
    public void onNetworkComplete() {
        fragment.showLoading(false, null);
        super.onNetworkComplete();
    }

    /**
     * The fragment is updated before the base success handling runs. The String cast in onPtSucc
     * depends on the request being built with String.class.
     */
    protected void handleSuccess(String url, String resultObject) {
        fragment.onSubmitSuccess(resultObject);
        super.onPtSucc(url, resultObject);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
    }

    @Override
    protected void onFail(int errorType, String errorMsg) {
        super.onFail(errorType, errorMsg);
    }
}
