/*
 * Removes every cookie from the X5 cookie manager, creating the cookie sync manager instance for
 * the context before getting the manager.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class CookieUtil {
    public static void clearAllCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
