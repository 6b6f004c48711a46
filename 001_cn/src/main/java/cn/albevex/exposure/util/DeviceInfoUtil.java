/*
 * Keeps one process-wide object that listens for connectivity broadcasts and reports the current
 * network type and the app version. The first getInstance call registers
 * NetworkConnectChangedReceiver for CONNECTIVITY_ACTION. changeNetwork re-reads the network type
 * through HttpConnManager and pushes it into ExposuerUtil. getNowVersion reads the package's
 * versionName.
 */
package cn.albevex.exposure.util;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import cn.albevex.exposure.http.HttpConnManager;
import cn.albevex.exposure.receiver.NetworkConnectChangedReceiver;
import cn.albevex.hookapi.PrivacyApi;

/**
 * 网络相关 广播 上报属性信息 app 版本号等
 */
public class DeviceInfoUtil {
    static DeviceInfoUtil phoneinfo;
    //网络类型
    public String network_type;
    NetworkConnectChangedReceiver networkConnectChangedReceiver;
    private Context context;


    /**
     * The connectivity receiver is registered once, in the constructor, using the application
     * Context of the Context from the first getInstance call.
     */
    private DeviceInfoUtil(Context context) {
        // Storing the application Context keeps the singleton from holding on to the caller's
        // Activity or Service.
        this.context = context.getApplicationContext();
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(networkConnectChangedReceiver, intentFilter);
    }


    /**
     * Synchronized, so concurrent first calls register the receiver only once; later context
     * arguments are ignored.
     */
    public synchronized static DeviceInfoUtil getInstance(Context context) {
        if (phoneinfo == null) {
            phoneinfo = new DeviceInfoUtil(context);
        }
        return phoneinfo;
    }


    /**
     * 切换网络
     */
    public void changeNetwork() {
        // Resets the static HttpConnManager.NETTYPE to 0 before the lookup; network_type and
        // ExposuerUtil then both receive the value read next.
        HttpConnManager.NETTYPE = 0;
        network_type = HttpConnManager.getCurrentNetworkType(context);
        ExposuerUtil.getInstance().setWifi(network_type);

    }

    /**
     * 获取 版本号
     *
     * @return
     */
    public String getNowVersion() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = PrivacyApi.getPackageInfo(packageManager, context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is printed, not thrown, and packageInfo stays null so the default
            // below is used.
            e.printStackTrace();
        }
        if (null != packageInfo) {
            return packageInfo.versionName;
        } else {
            // The fallback string is returned whenever the package lookup fails or yields no info.
            return "1.0.0";
        }

    }

}
