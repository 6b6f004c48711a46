/*
 * Passes three Wi-Fi queries to the caller's WifiManager: whether Wi-Fi is on, the latest scan
 * results and the state code, returning each unchanged.
 */
package cn.albevex.hookapi.provider;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IWifiManagerApi;

import java.util.List;

public class WifiManagerProvider implements IWifiManagerApi, ExcludeWeave {
    @Override
    public boolean isWifiEnabled(@NonNull WifiManager wifiManager) {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Returns the results of the most recent scan; this method does not start a new one.
     */
    @Override
    public List<ScanResult> getScanResults(@NonNull WifiManager wifiManager) {
        return wifiManager.getScanResults();
    }

    @Override
    public int getWifiState(@NonNull WifiManager wifiManager) {
        return wifiManager.getWifiState();
    }
}
