/*
 * Logs a PrivacyHook warning with the given text and process id while the static enabled flag is
 * true.
 */
package cn.albevex.hookapi.utils;

import android.util.Log;

public class HookUtils {
    public static boolean enabled=true;

    public static void logHook(String info) {
        if(enabled)
        {
            Log.w("PrivacyHook", String.format("Ma_Hook成功, %s , 进程id = %s",info, ProcessUtils.getProcessId()));
        }
    }
}
