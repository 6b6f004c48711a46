/*
 * Package helpers: a confirm dialog that launches another installed app, an installed-package
 * check, and a lazily created singleton that reads and caches this app's version name.
 */
package cn.albevex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ads.dialog.LeavePromptDialog;
import cn.albevex.hookapi.PrivacyApi;

/**
 * 版本号辅助类
 */
public class VersionHelper {

    /**
     * The context from the first getInstance call is kept for the singleton's whole life.
     */
    private Context context;

    /**
     * 版本号
     */
    private String versionName;


    static VersionHelper instance;

    private VersionHelper(Context context) {
        this.context = context;
    }

    public static void launchAppDialog(final Context context, final String packageName) {
        LeavePromptDialog dialog = new LeavePromptDialog(context, new LeavePromptDialog.OnActionListener() {
            @Override
            public void onConfirm() {
                final PackageManager packageManager = context.getPackageManager();
                // If the package has no launch intent, for example because it isn't installed,
                // confirming does nothing.
                if (packageManager != null) {
                    final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showDialog().show();
    }
    public static boolean isPackageInstalled(Context context, String packagename) {
        if (packagename == null || "".equals(packagename))
            return false;
        ApplicationInfo info;
        try {
            // GET_UNINSTALLED_PACKAGES also lets the lookup find packages removed with their data
            // kept; null or empty names return false without a lookup.
            info = context.getPackageManager().getApplicationInfo(
                    packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return info != null;
    }

    public static VersionHelper getInstance(Context context) {
        // Later calls reuse the first instance and ignore their context argument.
        if (instance == null) {
            instance = new VersionHelper(context);
        }
        return instance;
    }


    public String getVersionName() {
        // Once cached, the version name comes back without another package lookup.
        if (!StringUtil.isEmpty(versionName)) {
            return versionName;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = PrivacyApi.getPackageInfo(pm, context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the lookup fails, a fixed fallback version is used and cached in its place.
        if (pi != null) {
            versionName = pi.versionName;
        } else {
            versionName = "6.1.1";
        }
        return versionName;
    }

}
