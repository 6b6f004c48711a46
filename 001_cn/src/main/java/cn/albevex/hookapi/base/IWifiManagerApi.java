/*
 * Declares the Wi-Fi state and scan-result hooks; each takes only the WifiManager and returns its
 * value straight to the stub's caller.
 */
package cn.albevex.hookapi.base;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import java.util.List;

public interface IWifiManagerApi {
    boolean isWifiEnabled(@NonNull WifiManager wifiManager);

    int getWifiState(@NonNull WifiManager wifiManager);

    List<ScanResult> getScanResults(@NonNull WifiManager wifiManager);
}
