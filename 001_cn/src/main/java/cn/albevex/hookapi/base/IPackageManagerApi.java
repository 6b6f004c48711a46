/*
 * Declares the package lookup hook; NameNotFoundException is declared so an implementation can
 * report a missing package to the caller.
 */
package cn.albevex.hookapi.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public interface IPackageManagerApi {
    PackageInfo getPackageInfo(@NonNull PackageManager packageManager,
        @NonNull String packageName, int flags) throws PackageManager.NameNotFoundException;
}
