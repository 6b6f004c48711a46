/*
 * Starts a Bluetooth LE scan by passing the filters, settings and callback unchanged to the
 * scanner the caller supplies; results arrive on that callback, not through a return value.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.IBluetoothApi;

import java.util.List;

public class BluetoothProvider implements IBluetoothApi, ExcludeWeave {
    /**
     * No permission or API-level check happens here; the annotation only hides the lint warnings.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void startBluetoothScan(@NonNull BluetoothLeScanner bluetoothLeScanner, List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        bluetoothLeScanner.startScan(filters, settings, callback);
    }
}
