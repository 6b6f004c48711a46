/*
 * Picks a storage directory path: the app's external files directory, or the internal cache
 * directory when that is null.
 */
package app.netlog.util;

import android.content.Context;

import java.io.File;

public class CacheDirs {
    public static String getCachePath(Context context) {
        File path = context.getExternalFilesDir("");
        if (path == null) {
            path = context.getCacheDir();
        }

        return path.getPath();
    }
}
