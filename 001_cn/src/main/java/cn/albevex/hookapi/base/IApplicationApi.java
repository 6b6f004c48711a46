package cn.albevex.hookapi.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * App information privacy api
 */
public interface IApplicationApi {

    /**
     * Get the list of processes running
     *
     * @param activityManager ActivityManager object
     * @return List of processes
     */
    List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(
        @NonNull ActivityManager activityManager);

    /**
     * Query activities matching the given intent
     *
     * @return List of matching activities
     */
    List<ResolveInfo> queryIntentActivities(@NonNull PackageManager packageManager,
        Intent intent, int flags);

    /**
     * Get installed package information based on uid
     * @param packageManager PackageManager object
     * @param uid App uid
     * @return Package names for the uid
     */
    String[] getPackagesForUid(@NonNull PackageManager packageManager, int uid);
}
