/*
 * Opens the private preferences file "key_knowledge" and shares one instance of it across callers.
 */
package cn.albevex.preferences;

import android.content.Context;

public class KnowledgePreferences extends SharedPreferenceHelper {
    public KnowledgePreferences(Context context) {
        super(context);
        prefsName = "key_knowledge";
        appContext = context.getApplicationContext();
        // Reopened here because the base constructor opened the default file before prefsName was
        // assigned.
        prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static KnowledgePreferences instance;

    public synchronized static KnowledgePreferences getInstance(Context context) {
        if (instance == null)
            instance = new KnowledgePreferences(context);
        return instance;
    }
}
