/*
 * Opens the private preferences file "ad" and keeps one shared instance of it.
 */
package cn.albevex.preferences;

import android.content.Context;

public class AdPreferences extends SharedPreferenceHelper {
    public AdPreferences(Context context) {
        super(context);
        prefsName = "ad";
        appContext = context.getApplicationContext();
        // Reopened because the base constructor ran before prefsName was set and opened the
        // default file.
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static AdPreferences instance;

    public synchronized static AdPreferences getInstance(Context context) {
        if (instance == null)
            instance = new AdPreferences(context);
        return instance;
    }


}
