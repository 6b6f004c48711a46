package cn.albevex.util;

import android.content.Context;

/**
 * The name part of the code uses for EventUtil.
 */
public class StatisticsUtil extends EventUtil {

	public static void recordEvent(Context context, String key) {
		onEvent(context, key);
	}

	public static void logEvent(Context context, String key) {
		onEvent(context, key);
	}
}
