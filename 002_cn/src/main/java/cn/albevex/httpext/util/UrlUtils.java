/*
 * URL helpers: getHost3 extracts a host, and buildUrlWithHost fills the caller's header map with a
 * Host value and returns the URL as HttpErrorReporter.resolve rewrites it.
 */
package cn.albevex.httpext.util;

import cn.albevex.httpext.HttpErrorReporter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * URL相关的工具方法
 * 
 */
public class UrlUtils {

	/**
	 * 获取url的host
	 * 
	 * @param url
	 */
	public static String getHost3(String url) {
		// Unlike getHost2, a malformed URL gives null here.
		String host = null;
		try {
			// 创建URL对象
			URL myURL = new URL(url);
			host = myURL.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return host;

	}

	/**
	 * 将host放入http请求头中：原url的host为ip且传入了host时使用传入的host，否则使用原host
	 * 
	 * @param originUrl
	 * @param headers
	 * @param host
	 */
	public static String buildUrlWithHost(String originUrl, Map<String, String> headers, String host) {
		String mUrl = originUrl;
		try {
			// 创建URL对象
			URL myURL = new URL(originUrl);
			if (headers != null) {
				String originHost = myURL.getHost();
				if (NetUtils.isIp(originHost) && host != null) {
					headers.put("Host", host);
				} else {
					headers.put("Host", originHost);
				}
			}
			mUrl = HttpErrorReporter.resolve(myURL).toString();

		} catch (MalformedURLException e) {
			// On a malformed URL the original string is returned and the headers are left
			// unchanged.
			e.printStackTrace();
		}
		return mUrl;

	}
}
