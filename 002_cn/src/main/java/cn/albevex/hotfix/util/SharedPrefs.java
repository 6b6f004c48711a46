package cn.albevex.hotfix.util;

import android.content.Context;

import cn.albevex.preferences.SharedPreferenceHelper;

/**
 * The hot-fix records in the "hotfix" preferences file: the hash of each installed module ("dex_main",
 * "dex_base") and "dex_app_exit", set when a new module waits for the next start.
 */
public class SharedPrefs extends SharedPreferenceHelper {

    private static SharedPrefs instance;

    private SharedPrefs(Context context) {
        super(context);
        prefsName = "hotfix";
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefs(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        putBool(key, value);
    }
}
