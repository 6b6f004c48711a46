/*
 * Declares the Bluetooth LE scan hook that the stub delegates to; implementations get the scanner,
 * filters, settings and callback exactly as passed.
 */
package cn.albevex.hookapi.base;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.NonNull;

import java.util.List;

public interface IBluetoothApi {

    void startBluetoothScan(@NonNull BluetoothLeScanner scanner, List<ScanFilter> filters,
        ScanSettings settings,
        ScanCallback callback);
}
