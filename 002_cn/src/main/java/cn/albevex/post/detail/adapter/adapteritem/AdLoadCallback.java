/*
 * Receives the response to the banner close request from AdBannerView.sendBannerRequest. On
 * success it casts the payload to String, which matches the String.class the request was built
 * with, and hands it to the base HttpCallback through notifySuccess.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.content.Context;

import cn.albevex.http.HttpCallback;

class AdLoadCallback extends HttpCallback {
    final AdBannerView banner;

    AdLoadCallback(AdBannerView banner, Context context) {
        super(context);
        this.banner = banner;
    }

    @Override
    protected void onPtSucc(String url, Object o) {
        notifySuccess(url, (String) o);
    }

    protected void notifySuccess(String url, String o) {
        super.onPtSucc(url, o);
    }
}
