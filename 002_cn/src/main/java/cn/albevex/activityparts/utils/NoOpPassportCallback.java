/*
 * HttpCallback that hands each success payload, cast to String, straight to the base success
 * handling, and ignores both protocol errors and request failures.
 */
package cn.albevex.activityparts.utils;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

final class NoOpPassportCallback extends HttpCallback {
    NoOpPassportCallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtSucc(String key, Object obj) {
        // Throws ClassCastException if the payload is not a String.
        String json = (String) obj;
        handleSuccess(key, json);
    }

    protected void handleSuccess(String key, String json) {
        super.onPtSucc(key, json);
    }

    @Override
    protected void onPtError(String key, Result.ErrorMsg error) {}

    @Override
    protected void onFail(int reaton, String arg2) {}
}
