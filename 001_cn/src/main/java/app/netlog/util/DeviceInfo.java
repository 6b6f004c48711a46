/*
 * Collects app and device details and caches each one in a public static field, so the first
 * non-empty value is reused for the life of the process. getSysInfo combines the resolution, model
 * and OS version into the system-info section of a log bean.
 */
package app.netlog.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.albevex.hookapi.PrivacyApi;
import cn.albevex.httpext.log.bean.LogBean;

public class DeviceInfo {
    public static String appVersion;
    public static String resolution;
    public static String deviceModel;
    public static String osVersion;

    /**
     * 获取应用版本号
     */
    public static String getAppVersion(Context context) {
        // Stays empty on failure, so a lookup error yields an empty string and is retried on the
        // next call.
        String version = "";
        try {
            if (!TextUtils.isEmpty(appVersion)) return appVersion;
            PackageInfo info = PrivacyApi.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            version = info.versionName;
            appVersion = version;
        } catch (Exception e) {
        }

        return version;
    }

    /**
     * 查询手机型号
     */
    public static String getDeviceModel(Context ctx) {
        // With a null context the cached value is returned, which is null until a call with a
        // context has filled it.
        if (ctx != null) {
            try {
                if (!TextUtils.isEmpty(deviceModel)) {
                    return deviceModel;
                }
                deviceModel = Build.MODEL;
            } catch (Exception e) {

            }
        }
        return deviceModel;
    }

    /**
     * 查询手机系统版本
     */
    public static String getOsVersion(Context ctx) {
        if (ctx != null) {
            try {
                if (!TextUtils.isEmpty(osVersion)) {
                    return osVersion;
                }
                osVersion = Build.VERSION.RELEASE;
            } catch (Exception e) {
            }
        }
        return osVersion;
    }

    /**
     * 获取手机分辨率
     */
    public static String getResolution(Context context) {
        try {
            if (context != null) {
                if (!TextUtils.isEmpty(resolution)) {
                    return resolution;
                }
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int h = displayMetrics.heightPixels;
                int w = displayMetrics.widthPixels;
                // Width comes first, then height, joined by an asterisk: 1080 by 2340 pixels gives
                // "1080*2340".
                resolution = w + "*" + h;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resolution;
    }

    public static LogBean.SysInfo getSysInfo(Context context){
        // Returns null rather than an empty bean when there is no context.
        if(context==null){
            return null;
        }
        LogBean.SysInfo sysInfo=new LogBean.SysInfo();
        sysInfo.desolution=DeviceInfo.getResolution(context);
        sysInfo.product=DeviceInfo.getDeviceModel(context);
        sysInfo.system=DeviceInfo.getOsVersion(context);
        return sysInfo;
    }
}
