package cn.albevex.util;

import android.util.Log;

/**
 * Log output that can be switched off in one place.
 */
public class LogUtil {

	public static boolean enabled = true;

	private static final String TAG = "mama";

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void log(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		debug(tag, msg);
	}

	public static void trace(String tag, String msg) {
		if (enabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
