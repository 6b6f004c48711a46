package cn.albevex.util;

import android.content.Context;

/**
 * The name part of the code uses for EventUtil.
 */
public class EventTracker extends EventUtil {

	/** Short name used by the activity forms and EditUserinfo for onEvent. */
	public static void a(Context context, String key) {
		onEvent(context, key);
	}
}
