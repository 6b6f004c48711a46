/*
 * Fetches PackageInfo for a named package from the caller's PackageManager with the given flags;
 * an unknown name throws NameNotFoundException, which passes straight to the caller.
 */
package cn.albevex.hookapi.provider;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IPackageManagerApi;

public class PackageManagerProvider implements IPackageManagerApi, ExcludeWeave {

    @Override
    public PackageInfo getPackageInfo(@NonNull PackageManager pm, @NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }
}
