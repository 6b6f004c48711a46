// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served build is AndroidX-based and does not fit here:
// the storage paths.
package com.blankj.utilcode.util;

import android.os.Environment;

public final class PathUtils {

    private PathUtils() {
    }

    /** The external storage path; "" when external storage is not mounted. */
    public static String getExternalStoragePath() {
        return isMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    /** The external storage path when it is mounted, otherwise the data directory. */
    public static String getRootPathExternalFirst() {
        return isMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : Environment.getDataDirectory().getAbsolutePath();
    }

    private static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
