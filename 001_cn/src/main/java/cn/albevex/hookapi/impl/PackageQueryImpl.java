/*
 * Implements PackageQuery by forwarding each query to the given PackageManager or ActivityManager
 * and returning the result as is. The class holds no state, and nothing is filtered or copied.
 */
package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.PackageQuery;

import java.util.List;

public class PackageQueryImpl implements PackageQuery {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String[] getPackagesForUid(@NonNull PackageManager packageManager, int uid) {
        // The platform returns null when no package has this uid, and that null is passed straight
        // back.
        return packageManager.getPackagesForUid(uid);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(
            @NonNull ActivityManager activityManager) {
        // The list comes straight from the platform, with no permission or null handling here.
        return activityManager.getRunningAppProcesses();
    }

    @Override
    public List<ResolveInfo> queryActivities(@NonNull final PackageManager packageManager, Intent intent, int flag) {
        // The interface calls this parameter value; here it is named flag and forwarded as the
        // queryIntentActivities flags.
        return packageManager.queryIntentActivities(intent, flag);
    }
}
