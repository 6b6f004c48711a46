/*
 * Removes every cookie held by the process-wide WebView CookieManager. The sync manager is created
 * first because older Android versions require it before any cookie calls.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {

    public static void clearAllCookies(Context context){
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
