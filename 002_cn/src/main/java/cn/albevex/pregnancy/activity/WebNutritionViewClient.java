/*
 * Web view client for the nutrition web screen. A load error reports the failing URL's host
 * through HttpErrorReporter. Every non-null link is rebuilt with UrlUtils.buildUrlWithHost and
 * loaded in the same view. A finished page is passed to the activity's share helper.
 */
package cn.albevex.pregnancy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.httpext.HttpErrorReporter;
import cn.albevex.httpext.util.HttpUtils;
import cn.albevex.httpext.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

class WebNutritionViewClient extends WebViewClient {
    final WebNutritionViewActivity activity;
    
    WebNutritionViewClient(WebNutritionViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        HttpErrorReporter.report(HttpUtils.getHost2(failingUrl));
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL falls back to the default WebViewClient handling.
        if (url == null) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // params starts empty and is passed both to buildUrlWithHost, together with the
            // activity's encodedUrl, and to loadUrl as extra HTTP headers.
            Map<String, String> params = new HashMap<String, String>();
            String urlWo = UrlUtils.buildUrlWithHost(url, params,
                    activity.encodedUrl);
            view.loadUrl(urlWo, params);
            // Returning true tells the WebView that the navigation has already been handled here.
            return true;
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.shareHelper.onPageLoaded(activity.webView);
    }
    
}
