/*
 * Lazily created process-wide singleton; getInstance is synchronized, and only the context from
 * the first call is used to build it.
 */
package app.repo;

import android.content.Context;

public class AppRepository {
    private static AppRepository instance;
    private AppRepository(Context context) {
        context.getApplicationContext();
    }

    public static synchronized AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }
}
