package cn.albevex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.PrivacyApi;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network state, and a plain blocking GET for code that already runs off the main thread.
 */
public class NetworkUtil extends CommonUtil {

	private static final OkHttpClient client = new OkHttpClient();

	public static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The network operator's name, "" without a SIM.
	 */
	public static String getOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : PrivacyApi.getNetworkOperatorName(tm);
		return name == null ? "" : name;
	}

	/**
	 * The body of a GET to url, or null when the request fails.
	 */
	public static String get(String url) {
		try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
			return response.body() == null ? null : response.body().string();
		} catch (Exception e) {
			return null;
		}
	}
}
