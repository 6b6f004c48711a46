/*
 * Records the current network type through MMApplication.setMode, using ConnectivityManager type
 * constants or -1 for none. Before Lollipop it reads the Wi-Fi and mobile NetworkInfo directly and
 * prefers Wi-Fi when both are connected. On later versions it walks every network the manager
 * reports.
 */
package cn.albevex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkStateUtil {

    /**
     * 版本兼容处理
     */
    public static void checkNetworkType() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager manager = (ConnectivityManager) MMApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Wi-Fi wins when both are up, so the first two branches set the same mode.
            if (wifi.isConnected() && mobile != null && mobile.isConnected()) {//系统默认走wifi
                MMApplication.setMode(ConnectivityManager.TYPE_WIFI);
            } else if (wifi.isConnected() && (mobile == null || !mobile.isConnected())) {//正在使用wifi
                MMApplication.setMode(ConnectivityManager.TYPE_WIFI);
            } else if (!wifi.isConnected() && mobile != null && mobile.isConnected()) {//正在使用流量
                MMApplication.setMode(ConnectivityManager.TYPE_MOBILE);
            } else {//无网络
                MMApplication.setMode(-1);
            }
            return;
        } else {
            ConnectivityManager manager = (ConnectivityManager) MMApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                MMApplication.setMode(-1);
                return;
            }
            try {
                Network[] networks = manager.getAllNetworks();
                if (networks == null) {
                    MMApplication.setMode(-1);
                } else if (networks.length > 0) {
                    for (Network network : networks) {
                        NetworkInfo networkInfo = manager.getNetworkInfo(network);
                        if (networkInfo != null) {
                            // Every non-null info overwrites the mode, connected or not, so the
                            // last such network in the array decides.
                            MMApplication.setMode(networkInfo.getType());
                        }
                    }
                } else {
                    MMApplication.setMode(-1);
                }
            } catch (Exception e) {
                // If listing the networks fails, the previous mode stays in place.
                e.printStackTrace();
            }
        }
    }

}
