/*
 * Implements WifiInfoApi by returning Wi-Fi connection details read from a caller-supplied
 * WifiInfo, plus the hardware address of a NetworkInterface; each method is a single pass-through
 * with no state or post-processing.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.api.WifiInfoApi;

import java.net.NetworkInterface;
import java.net.SocketException;

public class IPProvider implements WifiInfoApi, ExcludeWeave {
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getBssid(@NonNull WifiInfo wifiInfo) {
        return wifiInfo.getBSSID();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSsid(@NonNull WifiInfo wifiInfo) {
        return wifiInfo.getSSID();
    }

    @SuppressLint({"MissingPermission", "NewApi", "HardwareIds"})
    @Override
    public String getMacAddress(@NonNull WifiInfo wifiInfo) {
        return wifiInfo.getMacAddress();
    }

    /**
     * The address comes back as the raw int from WifiInfo, so any conversion to dotted form is the
     * caller's job.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public int getIpAddress(@NonNull WifiInfo wifiInfo) {
        return wifiInfo.getIpAddress();
    }

    /**
     * The SocketException from NetworkInterface propagates to the caller rather than being caught
     * here.
     */
    @Override
    public byte[] getHardwareAddress(@NonNull NetworkInterface networkInterface) throws SocketException {
        return networkInterface.getHardwareAddress();
    }
}
