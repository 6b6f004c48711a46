// Stand-in for the ad SDK's (com.torrobex.sdk) preference store, which no registry serves:
// one SharedPreferences file per process that the SDK cores and the stream position tracker keep
// their values in. The file is opened on first use, because SplashAdActivity asks for the store in
// its constructor, before the activity has a base context.
package com.torrobex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    private static final String PREFS_NAME = "torrobex_sdk";
    private static PreferenceStore instance = null;

    private Context context;
    private SharedPreferences prefs = null;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            context = null;
        }
        return prefs;
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
