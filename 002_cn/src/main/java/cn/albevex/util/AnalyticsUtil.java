/*
 * Thin static wrappers that forward an event id, with or without a label, to MobclickAgent;
 * onEventWithLabel is only an alias of the three-argument onEvent.
 */
package cn.albevex.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtil {
	public static void onEvent(Context context, String eventId){
        MobclickAgent.onEvent(context, eventId);
    }
	public static void onEvent(Context context, String eventId, String label){
        MobclickAgent.onEvent(context, eventId,label);
    }
	public static void onEventWithLabel(Context context, String eventId, String label){
        onEvent(context, eventId, label);
    }
}
