/*
 * Opens the private preferences file "ad_post" and shares one instance of it across callers.
 */
package cn.albevex.preferences;

import android.content.Context;

public class AdPostPreferences extends SharedPreferenceHelper {
    public AdPostPreferences(Context context) {
        super(context);
        prefsName = "ad_post";
        appContext = context.getApplicationContext();
        // Reopened because the base constructor ran before prefsName was set and opened the
        // default file.
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static AdPostPreferences instance;

    public synchronized static AdPostPreferences getInstance(Context context) {
        if (instance == null)
            instance = new AdPostPreferences(context);
        return instance;
    }
}
