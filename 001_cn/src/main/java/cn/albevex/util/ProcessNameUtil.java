/*
 * Finds the current process name by trying sources in turn and caching the first non-empty answer
 * in a static field. getProcessName first asks Application.getProcessName on API 28 and later,
 * then reads this pid's /proc cmdline file. Next it follows a reflective path from the application
 * context through its loaded APK to the activity thread, and last it checks the ActivityManager's
 * running-process list. Each source returns null when it fails, so a miss falls through to the
 * next.
 */
package cn.albevex.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.hookapi.ReflectionHookInvoker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessNameUtil {


    private static String processName;
    /**
     * 获取当前进程的名字，一般就是当前app的包名
     *
     * @param context 用来获取ActivityManager 的context
     * @return 返回进程的名字
     */

    public static String getProcessName(Context context) {

        // Only non-empty names count as cached; if every source fails, the result may be null or
        // empty and the next call retries them all.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        if (!TextUtils.isEmpty((processName = getProcessNameFromApplication()))) {
            return processName;
        }
        if (!TextUtils.isEmpty((processName = readProcessNameFromProc()))) {
            return processName;
        }
        if (!TextUtils.isEmpty((processName = getProcessNameFromLoadedApk(context)))) {
            return processName;
        }
        if (!TextUtils.isEmpty((processName = getProcessNameFromActivityManager(context)))) {
            return processName;
        }
        return processName;

    }


    private static String getProcessNameFromActivityManager(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null)
                return null;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = PrivacyApi.getRunningAppProcesses(activityManager);
            if (runningAppProcesses == null || runningAppProcesses.isEmpty())
                return null;
            int pid = Process.myPid();
            // This process is matched by pid; a list without this pid gives null.
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if (process.pid == pid && process.processName != null)
                    return process.processName;
            }

        } catch (Exception e) {
        }

        return null;
    }

    private static String getProcessNameFromApplication() {
        // Below API 28 this source returns null so the next one is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    private static String readProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new FileReader(new File("/proc/" + Process.myPid() + "/cmdline")));
            // cmdline holds NUL-separated arguments with no newline, so readLine returns its whole
            // content; trim also drops trailing NULs, since it strips chars at or below a space.
            // An empty file makes readLine return null, and the exception that follows yields
            // null.
            return cmdlineReader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null)
                    cmdlineReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private static String getProcessNameFromLoadedApk(Context context) {
        String processName = null;
        try {
            Context application = context.getApplicationContext();
            // A missing field or method anywhere along this chain throws, which is caught and
            // logged, leaving processName null.
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) ReflectionHookInvoker.invokeHooked(getProcessName, activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return processName;
    }


}
