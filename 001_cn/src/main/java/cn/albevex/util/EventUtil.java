/*
 * Static wrappers that forward analytics events to Umeng's MobclickAgent. An event can be sent as
 * a bare key, with one label, or with a string attribute map. onEventWithType builds a one-entry
 * map under "type".
 */
package cn.albevex.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventUtil {


    public static void onEventWithMap(Context context, String key, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, key, map);
    }

    public static void onEventWithType(Context context, String key, String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        onEventWithMap(context, key, map);
    }

    public static void onEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }

    public static void onEventWithLabel(Context context, String key, String label) {
        MobclickAgent.onEvent(context, key, label);
    }

}
