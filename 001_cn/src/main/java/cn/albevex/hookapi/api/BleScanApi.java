/*
 * Declares a BLE scan start that takes the scanner as its first argument instead of being called
 * on it, so the platform call goes through a replaceable object.
 */
package cn.albevex.hookapi.api;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.NonNull;

import java.util.List;

public interface BleScanApi {
    void startScan(@NonNull final BluetoothLeScanner bluetoothLeScanner,
                   List<ScanFilter> filters,
                   ScanSettings settings,
                   ScanCallback callback);

}
