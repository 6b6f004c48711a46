package cn.albevex.util;

import android.content.Context;

/**
 * The name part of the code uses for PrefUtil: the same store and server clock.
 */
public class PrefsUtils extends PrefUtil {

	/** Short names used by EditUserinfo for getString and put. */
	public static String c(Context context, String key) {
		return getString(context, key);
	}

	public static void a(Context context, String key, Object value) {
		put(context, key, value);
	}
}
