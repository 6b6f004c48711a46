/*
 * Implements BleScanApi by forwarding the filters, settings and callback unchanged to the given
 * scanner. The class holds no state.
 */
package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.api.BleScanApi;

import java.util.List;

public class BleScanImpl implements BleScanApi {
    /**
     * Lint permission and API-level checks are suppressed, so no check happens here and any such
     * failure comes from the platform call itself.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void startScan(@NonNull BluetoothLeScanner bluetoothLeScanner,
                          List<ScanFilter> filters,
                          ScanSettings settings,
                          ScanCallback callback) {
        bluetoothLeScanner.startScan(filters, settings, callback);
    }

}
