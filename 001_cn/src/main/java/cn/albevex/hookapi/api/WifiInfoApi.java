package cn.albevex.hookapi.api;

import android.net.wifi.WifiInfo;
import android.support.annotation.NonNull;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Declares reads of MAC, IP, BSSID and SSID from a WifiInfo, plus a hardware-address read from a
 * network interface.
 */
public interface WifiInfoApi {
    String getMacAddress(@NonNull final WifiInfo info);

    int getIpAddress(@NonNull final WifiInfo info);

    String getBssid(@NonNull final WifiInfo info);

    String getSsid(@NonNull final WifiInfo info);

    /**
     * Takes a java.net NetworkInterface instead of WifiInfo and passes its SocketException through
     * to the caller.
     */
    byte[] getHardwareAddress(@NonNull final NetworkInterface networkInterface) throws SocketException;
}
