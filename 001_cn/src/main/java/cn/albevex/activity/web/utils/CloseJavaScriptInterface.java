/*
 * Registers itself with an X5 WebView as the script object "mama"; each closeActivity call from
 * the page sends empty message 0 to the handler, and does nothing when the handler is null.
 */
package cn.albevex.activity.web.utils;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

public class CloseJavaScriptInterface {
    private Handler mHandler;

    public CloseJavaScriptInterface(Handler handler) {
        mHandler = handler;
    }

    public void add(WebView webView) {
        webView.addJavascriptInterface(this, "mama");
    }

    @JavascriptInterface
    public void closeActivity() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }
    }
}
