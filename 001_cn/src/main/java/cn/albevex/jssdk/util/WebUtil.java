/*
 * Sends script or URLs to a view that may be the platform WebView or the other WebView class
 * checked below. Both methods post their work to the main looper, so callers may use any thread;
 * views of any other type are silently ignored.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.albevex.jssdk.inteface.JsInterceptInterface;
import cn.albevex.jssdk.intercepter.JsLogIntercept;


public class WebUtil {
    /**
     * Sees every script passed through load before it runs; loadUrl bypasses it.
     */
    static JsInterceptInterface interceptor = new JsLogIntercept();

    public static void load(final View mWebView, final String json) {
        //非空且不以javascript:开头时补上javascript:前缀
        String url = json;
        // "cb('',1)" becomes "javascript:cb('',1)"; null or empty input is passed on unchanged.
        if (!TextUtils.isEmpty(json) && !json.startsWith("javascript:")) {
            url = "javascript:" + url;
        }


        final String jsonTemp = url;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                interceptor.onIntercept(mWebView, jsonTemp);
                if (mWebView instanceof WebView) {
                    ((WebView) mWebView).loadUrl(jsonTemp);
                } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                    ((com.tencent.smtt.sdk.WebView) mWebView).loadUrl(jsonTemp);
                }
            }
        });
    }

    /**
     * Loads the URL as given, with no prefix and no interceptor.
     */
    public static void loadUrl(final View mWebView, String url) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (mWebView instanceof WebView) {
                    ((WebView) mWebView).loadUrl(url);
                } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                    ((com.tencent.smtt.sdk.WebView) mWebView).loadUrl(url);
                }
            }
        });
    }
}
