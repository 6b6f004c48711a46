package cn.albevex.hookapi.impl;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.WifiManagerApi;

import java.util.List;

/**
 * Implements WifiManagerApi with three stateless reads forwarded to the given WifiManager.
 */
public class WifiManagerImpl implements WifiManagerApi {
    @Override
    public boolean isWifiEnabled(@NonNull WifiManager wifiManager) {
        return wifiManager.isWifiEnabled();
    }

    @Override
    public List<ScanResult> getScanResults(@NonNull WifiManager wifiManager) {
        // Returns the platform's list of the latest scan results, with no copy or filtering here.
        return wifiManager.getScanResults();
    }

    @Override
    public int getWifiState(@NonNull WifiManager wifiManager) {
        // Returns the platform's int state code, which gives more detail than the boolean from
        // isWifiEnabled.
        return wifiManager.getWifiState();
    }
}
