/*
 * Logs the given text plus the current process id at warning level, but only while the static
 * enabled flag is true.
 */
package cn.albevex.hookapi.log;

import android.util.Log;

import cn.albevex.hookapi.utils.ProcessUtils;

public class HookLogger {
    public static boolean enabled = true;

    public static void log(String data) {
        if (enabled) {
            Log.w("PrivacyHook", String.format("Ma_Hook成功, %s , 进程id = %s", data, ProcessUtils.getProcessId()));
        }
    }
}
