/*
 * Fetches a signed login code over Volley and runs it as a JavaScript login call in a WebView. The
 * page load and the code arrival each set a flag, and whichever of onWebLoaded and onCodeLoaded
 * comes second runs the script, at most maxLoginAttempts times until resetAndRequestPassport
 * clears the count. Both request methods compute the sign value from the parameter map before
 * adding it to that map.
 */
package cn.albevex.util;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.RequestManager2;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PassportLoader {
	private final String TAG = PassportLoader.class.getSimpleName();
	/**
	 * Never reset, so once both are true every later call of either callback runs the script again
	 * while attempts remain.
	 */
	private boolean webLoaded = false, codeLoaded = false;
	/**
	 * Package-visible and empty by default; execLoginJs sends whatever it holds at that moment.
	 */
	String loginCode = "";
	private int loginAttempts = 0, maxLoginAttempts = 3;

	public PassportLoader() {
	}

	public void requestPassport(final Context context, final WebView webView,
			Object tag) {
		Log.i(TAG, "requestPassport");
		final UserSession us = UserSession.getInstance(context);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("hash", us.getHash());
		params.put("uid", us.getUid());
		params.put("key", "android");
		params.put("deviceuid", DeviceInfo.getInstance(context).getDeviceId());
		String token = Encrypt2.genToken(params, 1, 9);
		params.put("sign", token);
		String url = ApiUrls.passportCodeUrl;
		url = StringUtil.buildUrl(url, params);
		StringRequest request = new StringRequest(url,
				new WebViewCodeListener(this, webView),
				new WebViewErrorListener(this));
		RequestManager2.getInstance(context)
				.addWithTag(request, tag);
	}

	public void resetAndRequestPassport(final Context context,
			final WebView webView, Object tag) {
		// Only the counter is reset; the loaded flags stay set, so with the page already loaded
		// the next onCodeLoaded runs the script at once.
		loginAttempts = 0;
		requestVersionedPassport(context, webView, tag);
	}

	private String extraParam;

	public void requestPassportWithExtra(final Context context,
			final WebView webView, Object tag, String extra) {
		extraParam = extra;
		requestVersionedPassport(context, webView, tag);
	}

	/**
	 * 获取认证code (参数加入版本)
	 * 
	 * @param context
	 * @param webView
	 */
	public void requestVersionedPassport(final Context context,
			final WebView webView, Object tag) {
		Log.i(TAG, "requestPassport");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("hash", UserSession.getInstance(context).getHash());
		params.put("uid", UserSession.getInstance(context).getUid());
		params.put("key", "android");
		// Unlike requestPassport this adds ver, names the device field deviceid, and answers
		// through the result and error listeners.
		params.put("ver",
				AppInfoHelper.getInstance(context).getVersionName());
		params.put("deviceid", DeviceInfo.getInstance(context).getDeviceId());
		String token = Encrypt2.genToken(params, 1, 9);
		params.put("sign", token);
		String url = ApiUrls.versionedPassportCodeUrl;
		url = StringUtil.buildUrl(url, params);
		StringRequest request = new StringRequest(url,
				new WebViewResultListener(this, webView),
				new ResultErrorListener(this));
		RequestManager2.getInstance(context)
				.addWithTag(request, tag);
	}

	public void onWebLoaded(WebView webView) {
		Log.i(TAG, "webLoaded");
		webLoaded = true;
		if (codeLoaded && webLoaded && loginAttempts < maxLoginAttempts) {
			execLoginJs(webView);
		}
	}

	final void onCodeLoaded(WebView webView) {
		Log.i(TAG, "codeLoaded");
		codeLoaded = true;
		if (codeLoaded && webLoaded && loginAttempts < maxLoginAttempts) {
			execLoginJs(webView);
		}
	}

	private void execLoginJs(WebView webView) {
		Log.i(TAG, "execLoginJs " + (this.loginAttempts + 1) + " times");
		int typ = 1;
		// Counted before loading, so the third run leaves loginAttempts at 3 and blocks further
		// runs.
		this.loginAttempts += 1;
		String js = "loginForMmqCode('" + this.loginCode + "'," + typ + ");";
		String url = "javascript:" + js;
		webView.loadUrl(url);
	}

	public static void loadUrlWithHeaders(WebView webview,
			Map<String, String> headers, String url) {
		// A caller's map is changed in place by the Mama-App header; a null map gets a fresh one.
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put("Mama-App", ApiUrls.appHeaderValue);
		webview.loadUrl(url, headers);
	}
}
