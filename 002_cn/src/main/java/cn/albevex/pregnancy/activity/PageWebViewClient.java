/*
 * Web view client for WebViewActivity that does three things. It reports load failures by host. It
 * reroutes each non-null link through a URL built from the activity's signature and loads it with
 * headers. It tells the activity's helper when a page finishes loading.
 */
package cn.albevex.pregnancy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.httpext.HttpErrorReporter;
import cn.albevex.httpext.util.HttpUtils;
import cn.albevex.httpext.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

class PageWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    PageWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only the host part of the failing URL is reported, not the full URL, the error code or
        // the description.
        HttpErrorReporter.report(HttpUtils.getHost2(failingUrl));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            // A null URL falls back to the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
        // tmall:// links are swallowed without loading
        if (url.contains("tmall://")) {
            return true;
        } else {
            Map<String, String> header = new HashMap<String, String>();
            // The header map starts empty and is passed both to the URL builder and to loadUrl, so
            // any entries the builder adds are sent with the request.
            String requestUrl = UrlUtils.buildUrlWithHost(url, header, activity.signature);
            view.loadUrl(requestUrl, header);
            // The page is loaded by hand above. Returning true keeps the WebView from also loading
            // the original URL.
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The helper is given the activity's contentWebView, not the view passed to this callback.
        this.activity.webViewHelper.onPageLoaded(this.activity.contentWebView);
    }

}
