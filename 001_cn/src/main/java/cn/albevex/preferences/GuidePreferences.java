/*
 * Opens the private preferences file "guide" and shares one instance of it across callers.
 */
package cn.albevex.preferences;

import android.content.Context;

public class GuidePreferences extends SharedPreferenceHelper {
    public GuidePreferences(Context context) {
        super(context);
        prefsName = "guide";
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static GuidePreferences instance;

    /**
     * Whichever caller comes first supplies the context; later contexts are ignored.
     */
    public synchronized static GuidePreferences getInstance(Context context) {
        if (instance == null)
            instance = new GuidePreferences(context);
        return instance;
    }
}
