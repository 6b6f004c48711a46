package cn.albevex.activity.web.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import cn.albevex.util.ApiUrls;

/**
 * The system web view for article pages inside native screens (post articles, knowledge, baby
 * changes): JavaScript and DOM storage on, the app's mark in the user agent, downloads handed to
 * the listener. from names the screen that shows it ("article", "change").
 */
public class MMWebView extends WebView {

    /** Told of links that are downloads or pages outside the web view. */
    public interface WebViewClientListener {
        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onExternalPageRequest(String url);
    }

    public MMWebView(Context context, String from) {
        super(context);
        init();
    }

    public MMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + ";" + ApiUrls.userAgent);
    }

    public void setWebViewClientListener(Activity activity, final WebViewClientListener listener) {
        setDownloadListener(listener == null ? null : new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }
}
