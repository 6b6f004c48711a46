/*
 * Caches the OAID in a static field. It loads the value from GuidePreferences only on Android 10
 * and later, and only while the cache is empty. Earlier versions return whatever was assigned to
 * the field directly.
 */
package cn.albevex.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.albevex.preferences.GuidePreferences;

public class OaidUtil {
    public static String oaid;
    public static String getOaid(Context context){
        if(TextUtils.isEmpty(oaid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            oaid = GuidePreferences.getInstance(MMApplication.getAppContext()).getString("oaid");
        }
        return  oaid;
    }

}
