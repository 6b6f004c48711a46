package cn.albevex.util;

import cn.albevex.framework.jnibridge.JCC;

import java.util.HashMap;
import java.util.Map;

/**
 * Request signing for the community api: the "token" parameter is made by the native library
 * (JCC) over the other parameters; no key lives on the Java side.
 */
public class SignUtil {

	private static final String CONTENT_TYPE = "mama";

	/**
	 * The token over params; callers put it as "token" after every other parameter.
	 */
	public static String sign(Map<String, ?> params) {
		Map<String, Object> copy = new HashMap<String, Object>(params);
		copy.remove("token");
		return JCC.genToken(copy, CONTENT_TYPE, JCC.Algorithm1);
	}

	/**
	 * The GET url for params with their token added.
	 */
	public static String sign(String url, Map<String, ?> params) {
		Map<String, Object> query = new HashMap<String, Object>(params);
		query.put("token", sign(params));
		return StringUtil.buildUrl(url, query);
	}

	public static String signUrl(String url, Map<String, ?> params) {
		return sign(url, params);
	}
}
