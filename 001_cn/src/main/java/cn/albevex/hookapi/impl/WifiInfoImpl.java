package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.WifiInfoApi;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Implements WifiInfoApi by reading each value from the given WifiInfo or NetworkInterface
 * unchanged. The class holds no state.
 */
public class WifiInfoImpl implements WifiInfoApi {
    @SuppressLint({"MissingPermission", "NewApi", "HardwareIds"})
    @Override
    public String getMacAddress(@NonNull WifiInfo info) {
        return info.getMacAddress();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public int getIpAddress(@NonNull WifiInfo info) {
        // The address stays packed in an int as the platform returns it, with no conversion here.
        return info.getIpAddress();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getBssid(@NonNull WifiInfo info) {
        return info.getBSSID();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSsid(@NonNull WifiInfo info) {
        // The SSID is returned exactly as the platform gives it, with any surrounding quotes kept.
        return info.getSSID();
    }

    @Override
    public byte[] getHardwareAddress(@NonNull final NetworkInterface networkInterface) throws SocketException {
        // NetworkInterface returns null when the interface has no hardware address, and
        // SocketException passes through to the caller.
        return networkInterface.getHardwareAddress();
    }
}
