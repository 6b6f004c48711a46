/*
 * Implements PackageInfoApi with one stateless call to PackageManager.getPackageInfo.
 */
package cn.albevex.hookapi.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.PackageInfoApi;

public class PackageInfoImpl implements PackageInfoApi {
    @Override
    public PackageInfo getPackageInfo(@NonNull PackageManager packageManager, @NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        // Nothing is caught here, so NameNotFoundException propagates to the caller unchanged.
        return packageManager.getPackageInfo(packageName, flags);
    }
}
