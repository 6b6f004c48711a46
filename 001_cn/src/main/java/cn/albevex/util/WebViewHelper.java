package cn.albevex.util;

import android.app.Activity;
import android.webkit.WebView;

import cn.albevex.activity.web.utils.LoginUtils;

import java.util.Map;

/**
 * Joins a pregnancy web page to the passport login of LoginUtils: once the page has loaded, the
 * login code of a signed-in user is handed to the page, and again after the login screen returns
 * (request code LoginUtils.WAP_LOGIN_RESULT, 136).
 */
public class WebViewHelper {

    private LoginUtils loginUtils;

    /**
     * Loads the url with the given request headers, without checking the login.
     */
    public static void loadUrl(WebView webView, Map<String, String> headers, String url) {
        LoginUtils.loadUrl(webView, headers, url);
    }

    public void attach(Activity activity, WebView webView, Object volleyTag) {
        loginUtils = new LoginUtils(activity, webView, volleyTag);
    }

    /**
     * Same as attach; the page index of the question pages is not needed for the login code.
     */
    public void initShare(Activity activity, WebView webView, Object volleyTag, String index) {
        attach(activity, webView, volleyTag);
    }

    /**
     * Called by the page's web client when a page has finished loading.
     */
    public void onPageLoaded(WebView webView) {
        if (loginUtils != null) {
            loginUtils.onPageFinished();
        }
    }

    /**
     * After the login screen: a signed-in user's code goes to the page; otherwise nothing happens.
     */
    public void onActivityResult(Activity activity, WebView webView, Object volleyTag) {
        attach(activity, webView, volleyTag);
        loginUtils.onIntercept(null);
    }

    public void refreshShare(Activity activity, WebView webView, Object volleyTag) {
        onActivityResult(activity, webView, volleyTag);
    }
}
