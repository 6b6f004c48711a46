/*
 * Reports each intercepted script back to the page. The script text is escaped and embedded as a
 * string literal in a self-invoking function, which runs through a javascript: URL on either
 * WebView type. That function dispatches a non-bubbling window event whose script property holds
 * the original text, so page listeners can read the last evaluated script.
 */
package cn.albevex.jssdk.intercepter;

import android.view.View;
import android.webkit.WebView;

import cn.albevex.jssdk.inteface.JsInterceptInterface;

/**
 * Function:打印日志
 */

public class JsLogIntercept implements JsInterceptInterface {

    /**
     * Escapes backslashes, double quotes and line breaks so the script fits inside the
     * double-quoted string literal built below.
     */
    public String formatJavaScript(String script) {

        // Backslashes go first so the backslashes added for quotes and line breaks are not doubled
        // afterwards.
        return script.replace("\\", "\\\\").replace("\"","\\\"").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    @Override
    public void onIntercept(View webView, String script) {
        // Null or empty scripts send no event.
        if (script == null || script.isEmpty()) {
            return;
        }

        if (webView instanceof WebView) {

            String javasctipt = String.format(
                    "(function() {var e = new Event('__mjssdk_latest_evaluated_script__', { bubbles: false, cancelable: false });e.script = \"%s\";window.dispatchEvent(e);})()", formatJavaScript(script));

            ((WebView) webView).loadUrl("javascript:" + javasctipt);
        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {

            String javasctipt = String.format(
                    "(function() {var e = new Event('__mjssdk_latest_evaluated_script__', { bubbles: false, cancelable: false });e.script = \"%s\";window.dispatchEvent(e);})()", formatJavaScript(script));

            ((com.tencent.smtt.sdk.WebView) webView).loadUrl("javascript:" + javasctipt);
        }

    }

}
