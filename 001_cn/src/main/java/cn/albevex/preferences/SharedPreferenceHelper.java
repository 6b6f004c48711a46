/*
 * Wraps one private SharedPreferences file. Its typed reads return false, 0 or "" for absent keys,
 * and its writes and removals commit synchronously.
 */
package cn.albevex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    public SharedPreferences prefs;
    /**
     * The constructor uses this default before a subclass can assign its own name, so subclasses
     * must also reopen prefs.
     */
    protected String prefsName = "private_init";
    public Context appContext;

    public SharedPreferenceHelper(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Empties the whole file, not only the keys written through this class.
     */
    public void clearAll() {
        prefs.edit().clear().commit();
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    /**
     * The value is boxed but never null, since false is the default.
     */
    public Boolean getBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    public void putBool(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
