/*
 * Builds signed request URLs and signed parameter maps. Every sign method funnels into
 * signUrlWithModeAndQuery. That method merges the session uid and hash, the caller's non-empty
 * parameters and fixed common fields, then adds a token from Encrypt2.genToken for the chosen
 * mode. appendQuery then writes the fields as a key-sorted, URL-encoded query. The token helpers
 * sign only the map they are given, and buildListParams builds the self-signed report map used by
 * AppContextRunnable.
 */
package cn.albevex.http;

import android.content.Context;

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求签名类
 */
public class UrlSigner {

	/**
	 * 基础方法，生成请求 参数token
	 *
	 * @param params
	 * @param mode
	 * @return
	 */
	private static String generateToken(Map<String, Object> params, int mode) {
		return Encrypt2.genToken(params, 0, mode);
	}

	/**
	 * 基础方法，生成请求 参数token
	 *
	 * @param params
	 * @return
	 */
	public static String buildToken(Map<String, Object> params) {
		return generateToken(params, 12);
	}

	/**
	 * 基础方法，签名Url
	 *
	 * @param url
	 * @param params
	 * @return
	 */
	public static String signUrl(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 0);
	}

	/**
	 * 基础方法，签名Url
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String signUrlPlain(String url,
			Map<String, ? extends Object> params) {
		return signUrlWithModeAndQuery(url, params,
				0, false);
	}

	/**
	 * 基础方法，签名Url（公共参数已全部带上）
	 *
	 * @param url
	 * @param params
	 * @return
	 */
	public static String signUrlMode1(String url,
			Map<String, ? extends Object> params) {
		return signUrlWithModeAndQuery(url, params,
				1, false);
	}


	/**
	 * 基础方法，签名Url
	 *
	 * @param url
	 * @param params
	 * @return
	 */
	public static String signUrlWithAppInfo(String url, Map<String, String> params) {
		// Writes into the caller's map before signing, so the two fields are covered by the token;
		// an unmodifiable map would throw here.
		params.put("appname", "mmq");
		params.put("appversion", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
		return signUrlWithMode(url, params, 13);
	}

	public static String signUrlMode3(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 3);
	}

	public static String signUrlWithAppParams(String url,
											  Map<String, String> params) {
		// As above, the caller's map is modified and must be mutable.
		params.put("app", "mmq");
		params.put("ver", AppInfoHelper.getInstance(MMApplication.getInstance())
				.getVersionName());
		return signUrlWithModeAndQuery(url, params, 8,
				false);
	}

	public static String signUrlMode10(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 10);
	}

	public static String signUrlMode12Alt(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 12);
	}

	public static String signUrlMode12(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 12);
	}

	public static String signUrlMode14(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 14);
	}

	public static String signUrlMode15(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 15);
	}

	public static String signUrlMode16(String url, Map<String, ? extends Object> params) {
		return signUrlWithMode(url, params, 16);
	}


	/**
	 * 基础方法，生成请求token
	 *
	 * @param params
	 * @return
	 */
	public static String buildTokenMode2(Map<String, Object> params) {
		return generateToken(params, 2);
	}

	/**
	 * 基础方法，签名Url
	 *
	 * @param url
	 * @param params
	 * @param mode
	 * @return
	 */
	public static String signUrlWithMode(String url,
										 Map<String, ? extends Object> params, int mode) {
		return signUrlWithModeAndQuery(url, params, mode, true);
	}

	/**
	 * 基础方法，签名Url
	 *
	 * @param url
	 * @param params
	 * @param mode
	 * @param appendValue
	 * @return
	 */
	public static String signUrlWithModeAndQuery(String url,
												 Map<String, ? extends Object> params, int mode, boolean appendValue) {
		String uid = UserSession.getInstance(MMApplication.getInstance())
				.getUid();
		String hash = UserSession.getInstance(MMApplication.getInstance())
				.getHash();
		Map<String, Object> urlParams = new HashMap<String, Object>();
		// A caller-supplied uid suppresses the default even when its value is empty, and the loop
		// below then drops it; for example params {"uid": ""} send no uid at all, while an absent
		// uid with no session user sends uid=0.
		if (!params.containsKey("uid")) {
			if (!StringUtil.isEmpty(uid)) {
				urlParams.put("uid", uid);
			} else {
				urlParams.put("uid", "0");
			}
		}
		if (!params.containsKey("hash")) {
			if (!StringUtil.isEmpty(hash)) {
				urlParams.put("hash", hash);
			}
		}
		// Null values become "" and, like empty strings, are dropped; all other values are stored
		// as their toString text.
		for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
			String key = entry.getKey().toString();
			String value = entry.getValue() == null ? "" : entry.getValue().toString();
			if (!StringUtil.isEmpty(value)) {
				urlParams.put(key, value);
			}
		}
		// These common fields are written after the caller's entries, so they override them; for
		// example a caller's source=2 is sent as source=1.
		urlParams.put("source", "1");
		urlParams.put("version", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
		urlParams.put("t", PrefUtil.getTimestamp(MMApplication.getInstance()));
		urlParams.put("device_id", DeviceInfo.getInstance(MMApplication.getInstance())
				.getDeviceId());
		// 按 mode 生成 token 并拼接到 url
		switch (mode) {
			case 14:
				urlParams.put("token", Encrypt2.genToken(
						urlParams, 0, 14));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 0:
				urlParams.put("token", Encrypt2.genToken(
						urlParams, 0, 0));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 16:
				urlParams.put("token", Encrypt2.genToken(
						urlParams, 0, 16));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 15:
				// Mode 15 replaces source 1 with 6 before signing.
				urlParams.put("source", "6");
				urlParams.put("token",
						Encrypt2.genToken(urlParams, 0,
								15));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 1:
				urlParams.put("token", Encrypt2.genToken(urlParams,
						0, 1));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 3:
				urlParams.put("token", Encrypt2.genToken(urlParams,
						0, 3));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 8:
				// Mode 8 adds the passport code so it is included in the signed fields.
				urlParams.put("code",
						PassportUtil.getPassportCode(MMApplication.getInstance()));
				urlParams.put("token",
						Encrypt2.genToken(urlParams, 0,
								8));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 10:
				// Mode 10 adds the app name and version before signing, in addition to the common
				// version field.
				urlParams.put("ver", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
				urlParams.put("app", "mmq");
				urlParams.put("token", Encrypt2.genToken(urlParams, 0, 10));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 12:
				urlParams.put("token",
						Encrypt2.genToken(urlParams, 0,
								12));
				url = appendQuery(url, urlParams, appendValue);
				break;
			case 13:
				urlParams.put("token",
						Encrypt2.genToken(urlParams, 0,
								13));
				url = appendQuery(url, urlParams, appendValue);
				break;
			default:
				break;
		}
		return url;
	}

	/**
	 * 基础方法，生成参数
	 *
	 * @param url
	 * @param params
	 * @return
	 */
	public static String buildQueryString(String url, Map<String, ?> params) {
		return appendQuery(url, params, true);
	}

	/**
	 * 基础方法，生成参数
	 *
	 * @param url
	 * @param params
	 * @param appendValue
	 * @return
	 */
	public static String appendQuery(String url, Map<String, ?> params,
									 boolean appendValue) {
		Object[] objs = params.keySet().toArray();
		Arrays.sort(objs);
		StringBuffer urlSb = new StringBuffer(url);
		// A url already ending in "?" gets no second one; a url that already has a query but does
		// not end in "?" still gets "?" appended.
		if (!url.endsWith("?")) {
			urlSb.append("?");
		}
		for (Object key : objs) {
			// Entries with null values are skipped entirely, including their key.
			if (params.get(key) != null) {
				String value = params.get(key).toString();
				// The first written pair follows the "?" directly; every later pair is prefixed
				// with "&".
				if (!urlSb.toString().endsWith("?")) {
					urlSb.append("&");
				}
				urlSb.append(key).append("=");
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					try {
						value = URLEncoder.encode(value, "GBK");
					} catch (UnsupportedEncodingException gbkError) {
					}
				}
				urlSb.append(value);
			}
		}

		return urlSb.toString();
	}

	/**
	 * 列表的上报参数
	 *
	 * @param mContext
	 * @return
	 */
	public static Map<String, Object> buildListParams(Context mContext) {
		// Unlike signUrlWithModeAndQuery, this map carries no uid, hash or device id, and cityname
		// appears only when it is non-empty.
		Map<String, Object> params = new HashMap<String, Object>();
		String cityName = UserSession.getInstance(mContext).getCityName();
		params.put("type", "list");
		if (cityName != null && !"".equals(cityName)) {
			params.put("cityname", cityName);
		}
		params.put("isp", DeviceInfo.getInstance(mContext).getIsp());
		params.put("source", "1");
		params.put("app", "mmq");
		params.put("ver", AppInfoHelper.getInstance(mContext).getVersionName());
		// The token is put in last, so it covers every other entry, and it is returned inside the
		// map itself.
		params.put("token",
				Encrypt2.genToken(params, 1,
						9));
		return params;
	}

}
