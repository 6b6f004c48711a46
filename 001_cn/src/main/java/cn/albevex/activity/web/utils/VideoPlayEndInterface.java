/*
 * Lets page JavaScript report that all videos have finished. The flag turns true on that call,
 * whatever number the page passes, and stays true until setAllEnded(false) resets it.
 */
package cn.albevex.activity.web.utils;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class VideoPlayEndInterface {

	public static final String JS_OBJECT = "VideoPlayEndInterface";

	private boolean isAllEnded;

	public void add(WebView webView){
		webView.addJavascriptInterface(this, JS_OBJECT);
	}

	/**
	 * 全部视频播放结束
	 * @param videoEnd
	 */
	@JavascriptInterface
	public void onAllEnded(int videoEnd) {
		setAllEnded(true);
	}

	public boolean isAllEnded() {
		return isAllEnded;
	}

	public void setAllEnded(boolean allEnded) {
		isAllEnded = allEnded;
	}
}
