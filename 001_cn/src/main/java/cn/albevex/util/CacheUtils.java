package cn.albevex.util;

import android.content.Context;

import cn.albevex.util.preference.UserInfoUtil;

/**
 * File-cache access by name: getCachePath gives the per-user key of a named cache (its name and the
 * user id), under which CacheUtil2 keeps the object.
 */
public class CacheUtils extends CacheUtil2 {

    public static String getCachePath(Context context, String name) {
        return buildKey(name, UserInfoUtil.getUserInfo(context).getUid());
    }

    public static String getString(Context context, String name) {
        return getCachePath(context, name);
    }

    public static void clearByKey(Context context, String name) {
        remove(getCachePath(context, name));
    }

    public static Object read(String key) {
        return get(key);
    }

    public static Object readObject(String key) {
        return get(key);
    }

    public static String joinKey(String[] parts) {
        return buildKey(parts);
    }
}
