package cn.albevex.privacy.hook;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.net.wifi.WifiInfo;

import cn.albevex.hookapi.impl.WifiInfoImpl;

import app.privacy.PermissionUtils;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Installed by HookManager with setNetworkInfoHook. Until the user agrees, the connection's MAC
 * address, IP, SSID, BSSID and the interfaces' hardware addresses are not read (null or 0);
 * afterwards WifiInfoImpl answers.
 */
@SuppressLint("HardwareIds")
public class TelephonyHook extends WifiInfoImpl {

    @Override
    public String getMacAddress(@NonNull WifiInfo info) {
        return PermissionUtils.isUserAgreed() ? super.getMacAddress(info) : null;
    }

    @Override
    public int getIpAddress(@NonNull WifiInfo info) {
        return PermissionUtils.isUserAgreed() ? super.getIpAddress(info) : 0;
    }

    @Override
    public String getBssid(@NonNull WifiInfo info) {
        return PermissionUtils.isUserAgreed() ? super.getBssid(info) : null;
    }

    @Override
    public String getSsid(@NonNull WifiInfo info) {
        return PermissionUtils.isUserAgreed() ? super.getSsid(info) : null;
    }

    @Override
    public byte[] getHardwareAddress(@NonNull NetworkInterface networkInterface) throws SocketException {
        return PermissionUtils.isUserAgreed() ? super.getHardwareAddress(networkInterface) : null;
    }
}
