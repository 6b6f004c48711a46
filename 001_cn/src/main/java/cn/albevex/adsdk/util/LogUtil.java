/*
 * Writes SDK logs through Log.e under the tag "AdLogUtil": log and logDebug both end in logError,
 * which prints only while enabled is true.
 */
package cn.albevex.adsdk.util;

import android.util.Log;

public class LogUtil {

    /**
     * Off by default. setEnabled switches every log call at once.
     */
    public static boolean enabled = false;

    public static void log(String info) {
        logDebug(info);
    }

    public static void logError(String error) {
        if (enabled) {
            Log.e("AdLogUtil", error);
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void logDebug(String error){
        logError(error);
    }
}
