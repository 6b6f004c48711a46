// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served build is AndroidX-based and does not fit here:
// the application, found the way the library finds it when it was not initialised.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {

    private Utils() {
    }

    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
