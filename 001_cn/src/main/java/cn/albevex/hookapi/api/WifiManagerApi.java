package cn.albevex.hookapi.api;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Declares three WifiManager reads: whether Wi-Fi is enabled, the latest scan results, and the
 * Wi-Fi state code.
 */
public interface WifiManagerApi {
    boolean isWifiEnabled(@NonNull final WifiManager wifiManager);

    List<ScanResult> getScanResults(@NonNull final WifiManager wifiManager);

    int getWifiState(@NonNull final WifiManager wifiManager);

}
