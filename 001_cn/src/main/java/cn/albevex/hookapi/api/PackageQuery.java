/*
 * Declares three queries, each with its system manager passed first. They return the packages that
 * share a uid, the running app processes, and the activities that match an intent.
 */
package cn.albevex.hookapi.api;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import java.util.List;

public interface PackageQuery {
    String[] getPackagesForUid(@NonNull final PackageManager packageManager, int uid);

    List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(
            @NonNull final ActivityManager activityManager);

    List<ResolveInfo> queryActivities( @NonNull final PackageManager packageManager, Intent intent,int value);
}
