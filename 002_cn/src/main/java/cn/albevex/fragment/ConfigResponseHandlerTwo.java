/*
 * Submit-response callback for BabyInfoFragment. A success is passed to onSubmitSuccess and then
 * to the base handler. Once the network call ends, success or not, showLoading(false, null)
 * removes the loading indicator.
 */
package cn.albevex.fragment;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class ConfigResponseHandlerTwo extends HttpCallback {
    final BabyInfoFragment fragment;

    ConfigResponseHandlerTwo(BabyInfoFragment babyInfoFragment, Context context) {
        super(context);
        this.fragment = babyInfoFragment;
    }

    @Override // cn.albevex.http.HttpCallback
    protected void onPtSucc(String url, Object data) {
        handleSuccess(url, (String) data);
    }

    @Override // cn.albevex.http.HttpCallback
    public void onNetworkComplete() {
        this.fragment.showLoading(false, null);
        super.onNetworkComplete();
    }

    protected void handleSuccess(String url, String data) {
        this.fragment.onSubmitSuccess(data);
        super.onPtSucc(url, data);
    }
}
