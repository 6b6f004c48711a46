package lib.player.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings, e.g. "music_switch_network" (play over mobile data) and
 * "action_need_status" (remember where a track stopped). Values keep their type: boolean, int,
 * long, float or string.
 */
public class PreferenceUtil {
    private static final String FILE = "music_player";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored value, or def when there is none; the type of def picks how it is read. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            value = sp.getString(key, def == null ? null : def.toString());
        }
        return (T) value;
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
