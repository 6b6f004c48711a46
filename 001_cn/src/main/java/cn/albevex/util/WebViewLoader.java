/*
 * Loads a URL into the Tencent SDK WebView and adds a "Mama-App" header set to ApiUrls.userAgent.
 */
package cn.albevex.util;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 载入网页时附带 Mama-App 头信息的工具类.
 */
public class WebViewLoader {
	
	public static void loadUrlWithHeaders(WebView web_view, Map<String, String> headers, String url) {
		// The caller's map is changed in place. An empty URL or a null view loads nothing, and
		// exceptions from the load are only printed.
		if (headers == null) {
			headers = new HashMap<String, String>();
		} 
		headers.put("Mama-App", ApiUrls.userAgent);
		
		if (!TextUtils.isEmpty(url) && web_view != null) {
			try {
				web_view.loadUrl(url, headers);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
}
