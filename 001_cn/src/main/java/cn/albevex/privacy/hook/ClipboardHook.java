package cn.albevex.privacy.hook;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.impl.WifiManagerImpl;

import app.privacy.PermissionUtils;

import java.util.Collections;
import java.util.List;

/**
 * Installed by HookManager with setWifiHook. Until the user agrees the Wi-Fi state is not read
 * (off / unknown) and no scan result is handed out; afterwards WifiManagerImpl answers.
 */
public class ClipboardHook extends WifiManagerImpl {

    @Override
    public boolean isWifiEnabled(@NonNull WifiManager wifiManager) {
        return PermissionUtils.isUserAgreed() && super.isWifiEnabled(wifiManager);
    }

    @Override
    public List<ScanResult> getScanResults(@NonNull WifiManager wifiManager) {
        return PermissionUtils.isUserAgreed() ? super.getScanResults(wifiManager)
                : Collections.<ScanResult>emptyList();
    }

    @Override
    public int getWifiState(@NonNull WifiManager wifiManager) {
        return PermissionUtils.isUserAgreed() ? super.getWifiState(wifiManager)
                : WifiManager.WIFI_STATE_UNKNOWN;
    }
}
