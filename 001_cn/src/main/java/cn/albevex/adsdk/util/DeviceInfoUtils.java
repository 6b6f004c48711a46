/*
 * Looks up installed-package version codes and the screen size. getPackageInfo queries the package
 * manager through PrivacyApi, getVersionCode turns the result into text, and the two Huawei
 * helpers apply it to fixed package names. The package lookups swallow failures and return null or
 * an empty string instead of throwing.
 */
package cn.albevex.adsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.albevex.hookapi.PrivacyApi;

/**
 * 设备信息相关工具类
 */
public class DeviceInfoUtils {

    /**
     * 获取华为应用市场版本号
     */
    public static String getHuaweiAppMarketVersion(Context context) {
        // A null from getVersionCode, meaning the package is missing or the lookup failed, becomes
        // an empty string.
        String huaweiVersionCode = getVersionCode(context, "com.huawei.appmarket");
        return huaweiVersionCode == null ? "" : huaweiVersionCode;
    }

    /**
     * 获取华为ID版本号
     */
    public static String getHuaweiIdVersion(Context context) {
        String huaweiVersionCode = getVersionCode(context, "com.huawei.hwid");
        return huaweiVersionCode == null ? "" : huaweiVersionCode;
    }

    /**
     * 获取应用版本代码
     */
    public static String getVersionCode(Context context, String packageName) {
        // Stays null when the package is absent or the lookup throws; otherwise holds versionCode
        // as decimal text, so 12 becomes "12".
        String strVersionCode = null;
        try {
            PackageInfo packageInfo = getPackageInfo(context, packageName);
            if(packageInfo != null) {
                strVersionCode = String.valueOf(packageInfo.versionCode);
            }
        } catch (Exception e) {
        }

        return strVersionCode;
    }

    /**
     * 获取应用安装信息
     */
    public static PackageInfo getPackageInfo(Context context, String packageName){
        // Returns null for an empty name, a null context or package manager, or any exception from
        // the lookup.
        if (TextUtils.isEmpty(packageName))
            return null;
        PackageInfo localPackageInfo = null;
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    localPackageInfo = PrivacyApi.getPackageInfo(packageManager, packageName, PackageManager.GET_META_DATA);
                }
            } catch (Exception e) {
            }
        }
        return localPackageInfo;
    }

    /**
     * 获取手机分辨率
     */
    public static String getScreenResolution(Context context){
        String resolution = "";
        if(context != null){
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Width comes first, joined by "*", so 1080 by 2340 pixels gives "1080*2340"; a null
            // context leaves the empty string.
            resolution = metrics.widthPixels+"*"+metrics.heightPixels;
        }
        return resolution;
    }
}
