/*
 * Declares a package-info lookup by name and flags, where a missing package reaches the caller as
 * NameNotFoundException.
 */
package cn.albevex.hookapi.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public interface PackageInfoApi {
    PackageInfo getPackageInfo(@NonNull final PackageManager packageManager,
                               @NonNull String packageName,int flags) throws PackageManager.NameNotFoundException;

}
