/*
 * Implements IApplicationApi by passing each call straight to the ActivityManager or
 * PackageManager the caller supplies and returning its result unchanged, with no caching or state;
 * the class also carries the ExcludeWeave marker.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IApplicationApi;

import java.util.List;

public class ApplicationProvider implements IApplicationApi, ExcludeWeave {
    /**
     * The lint suppression only silences warnings; no permission or API-level check runs here, so
     * callers must ensure both.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(@NonNull ActivityManager am) {
        return am.getRunningAppProcesses();
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(@NonNull PackageManager pm, Intent intent, int flags) {
        return pm.queryIntentActivities(intent, flags);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String[] getPackagesForUid(@NonNull PackageManager pm, int uid) {
        return pm.getPackagesForUid(uid);
    }
}
