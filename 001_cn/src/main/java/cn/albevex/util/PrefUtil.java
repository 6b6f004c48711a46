package cn.albevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserIndexInfoBean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The app's key-value store (one preferences file, every value kept as text) and the server
 * clock: "t" parameters and datelines are server seconds, worked out from the api_time that init
 * returns.
 */
public class PrefUtil {

	private static final String FILE_NAME = "mama_prefs";

	private static PrefUtil instance;

	/**
	 * The same store for code without a context at hand; it opens the file on the application
	 * context.
	 */
	public static synchronized PrefUtil getInstance() {
		if (instance == null) {
			instance = new PrefUtil();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		Context app = context == null ? MMApplication.getAppContext() : context.getApplicationContext();
		return app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return getString(null, key);
	}

	public void putString(String key, String value) {
		put(null, key, value);
	}

	public int readInt(String key) {
		return StringUtil.toInt(getString(key));
	}

	public void writeInt(String key, int value) {
		putString(key, String.valueOf(value));
	}

	public void remove(String key) {
		prefs(null).edit().remove(key).apply();
	}

	/**
	 * The stored text, "" when the key was never written.
	 */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static String get(Context context, String key) {
		return getString(context, key);
	}

	public static String getValue(Context context, String key) {
		return getString(context, key);
	}

	public static String getPref(Context context, String key) {
		return getString(context, key);
	}

	public static String getUserString(Context context, String key) {
		return getString(context, key);
	}

	public static String getUserValue(Context context, String key) {
		return getString(context, key);
	}

	public static String getLocalString(Context context, String key) {
		return getString(context, key);
	}

	public static int getInt(Context context, String key) {
		return StringUtil.toInt(getString(context, key));
	}

	/**
	 * Stores String.valueOf(value); null is stored as "".
	 */
	public static void put(Context context, String key, Object value) {
		prefs(context).edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
	}

	public static void putValue(Context context, String key, Object value) {
		put(context, key, value);
	}

	public static void save(Context context, String key, Object value) {
		put(context, key, value);
	}

	public static void saveValue(Context context, String key, Object value) {
		put(context, key, value);
	}

	public static void putString(Context context, String key, String value) {
		put(context, key, value);
	}

	public static void saveString(Context context, String key, String value) {
		put(context, key, value);
	}

	/**
	 * Writes to the named preferences file instead of the app's own.
	 */
	public static void putString(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static void saveString(Context context, String fileName, String key, String value) {
		putString(context, fileName, key, value);
	}

	/**
	 * Stores key/value pairs given one after the other, e.g. ("cityname", city, "site", site).
	 */
	public static void putStrings(Context context, String... keyValues) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.apply();
	}

	/**
	 * The message, feed and notice counts, in that order.
	 */
	public static void saveNoticeCounts(Context context, String[] counts) {
		putStrings(context, "pmnum", counts[0], "feeds", counts[1], "noticenum", counts[2]);
	}

	public static String[] getNoticeNums(Context context) {
		return new String[] { getString(context, "pmnum"), getString(context, "feeds"), getString(context, "noticenum") };
	}

	/**
	 * Adds a searched keyword to the history kept under key.
	 */
	public static void saveKeyword(Context context, String keyword, String key) {
		SearchHistoryUtil.saveSearchHistory(context, keyword, key);
	}

	/**
	 * The search history kept under key, without text; null when there is none yet.
	 */
	public static String[] getArray(Context context, String text, String key) {
		List<String> list = SearchHistoryUtil.getSearchHistory(context, text, key);
		return list.isEmpty() ? null : list.toArray(new String[0]);
	}

	/**
	 * Keeps the signed-in user's account fields under their usual keys.
	 */
	public static void saveUser(Context context, LoginUserInfoBean user) {
		if (user == null) {
			return;
		}
		putStrings(context, "uid", user.getUid(), "hash", user.getHash(), "username", user.getUsername(),
				"bb_type", user.getBb_type(), "bb_birthday", user.getBb_birthday(), "pic", user.getPic(),
				"cityname", user.getCityname());
	}

	public static void saveUserIndexInfo(Context context, UserIndexInfoBean bean) {
		put(context, "user_index_info", bean == null ? "" : new Gson().toJson(bean));
	}

	public static UserIndexInfoBean getUserIndexInfo(Context context) {
		String json = getString(context, "user_index_info");
		try {
			return StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, UserIndexInfoBean.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stores how far the server clock (apiTime, in seconds) is from this device's clock.
	 */
	public static void saveApiTime(Context context, String apiTime) {
		long offset = (StringUtil.toNumber(apiTime) - System.currentTimeMillis() / 1000) * 1000;
		put(context, "api_time_offset", offset);
		offsetMillis = offset;
	}

	private static Long offsetMillis;

	/**
	 * Server time now, in milliseconds.
	 */
	public static long currentTime() {
		if (offsetMillis == null) {
			offsetMillis = StringUtil.toNumber(getString(MMApplication.getAppContext(), "api_time_offset"));
		}
		return System.currentTimeMillis() + offsetMillis;
	}

	public static long getCurrentTime() {
		return currentTime();
	}

	/**
	 * Server time now in seconds, as the "t" parameter and datelines take it.
	 */
	public static String getTimestamp(Context context) {
		return String.valueOf(currentTime() / 1000);
	}

	public static String getTime(Context context) {
		return getTimestamp(context);
	}

	public static String getTimeStamp(Context context) {
		return getTimestamp(context);
	}

	public static String getTimeParam(Context context) {
		return getTimestamp(context);
	}

	public static String getToken(Context context) {
		return getTimestamp(context);
	}

	public static String getCurrentTime(Context context) {
		return getTimestamp(context);
	}

	/**
	 * A query string that changes with every upload, so an image url that stays the same is
	 * loaded again.
	 */
	public static String getUrlSuffix(Context context) {
		return "v=" + getTimestamp(context);
	}
}
