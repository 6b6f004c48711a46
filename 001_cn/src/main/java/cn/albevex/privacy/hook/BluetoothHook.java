package cn.albevex.privacy.hook;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.impl.PackageQueryImpl;

import app.privacy.PermissionUtils;
import app.privacy.TimedCache;

import java.util.Collections;
import java.util.List;

/**
 * Installed by HookManager with setProcessHook. Until the user agrees, no package or process of
 * the device is queried (empty answers). After agreement getRunningAppProcesses is rate limited:
 * callers on RunningAppProcessesThrottleHelper's block list get an empty list, and the others
 * share one answer for 10 s.
 */
public class BluetoothHook extends PackageQueryImpl {

    /**
     * Frames above the caller's: getStackTrace, this method and PrivacyApi's.
     */
    private static final int SKIP_FRAMES = 2;
    private static final int CHECK_DEPTH = 5;

    private final RunningAppProcessesThrottleHelper throttleHelper = new RunningAppProcessesThrottleHelper();
    private final TimedCache<List<ActivityManager.RunningAppProcessInfo>> processCache = new TimedCache<>(10 * 1000);

    @Override
    public String[] getPackagesForUid(@NonNull PackageManager packageManager, int uid) {
        return PermissionUtils.isUserAgreed() ? super.getPackagesForUid(packageManager, uid) : null;
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull ActivityManager activityManager) {
        if (!PermissionUtils.isUserAgreed()
                || throttleHelper.hasBlockedFrame(Thread.currentThread().getStackTrace(), SKIP_FRAMES, CHECK_DEPTH)) {
            return Collections.emptyList();
        }
        if (processCache.isExpired()) {
            processCache.setValue(super.getRunningAppProcesses(activityManager));
        }
        return processCache.getValue();
    }

    @Override
    public List<ResolveInfo> queryActivities(@NonNull PackageManager packageManager, Intent intent, int flag) {
        return PermissionUtils.isUserAgreed() ? super.queryActivities(packageManager, intent, flag)
                : Collections.<ResolveInfo>emptyList();
    }
}
