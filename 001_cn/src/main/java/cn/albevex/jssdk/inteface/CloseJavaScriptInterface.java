/*
 * Lets page script ask the host to close: add registers this object under the JavaScript name
 * "mama" on either WebView type and leaves other views alone. closeActivity only sends message 0
 * to the supplied Handler, which decides what happens.
 */
package cn.albevex.jssdk.inteface;

import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Function:需要在网页里面调用关闭软件的功能
 */

public class CloseJavaScriptInterface {
	private Handler mHandler;

	public CloseJavaScriptInterface(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void add(View webView) {
		if (webView instanceof WebView) {
			((WebView) webView).addJavascriptInterface(this, "mama");
		} else if (webView instanceof com.tencent.smtt.sdk.WebView) {
			((com.tencent.smtt.sdk.WebView) webView).addJavascriptInterface(this, "mama");
		}
	}

	@JavascriptInterface
	public void closeActivity() {
		// A null Handler turns the call into a no-op.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(0);
		}
	}

}
