/*
 * A lazily created, process-wide preferences store over the private SharedPreferences file
 * "key_aldabex", reached through getInstance.
 */
package app.aldabex.util;

import android.content.Context;

import cn.albevex.preferences.SharedPreferenceHelper;

public class AldabexPreferences extends SharedPreferenceHelper {
    public static AldabexPreferences instance;

    public AldabexPreferences(Context context) {
        super(context);
        // Values are stored in the private preferences file "key_aldabex".
        prefsName = "key_aldabex";
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; only the first caller's context
     * is used.
     */
    public static synchronized AldabexPreferences getInstance(Context context){
        if(instance == null){
            instance = new AldabexPreferences(context);
        }
        return instance;
    }

}
