package cn.albevex.privacy.hook;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.support.annotation.NonNull;

import cn.albevex.hookapi.impl.BleScanImpl;

import app.privacy.PermissionUtils;

import java.util.List;

/**
 * Installed by HookManager with setBluetoothHook. Until the user agrees no Bluetooth LE scan is
 * started; afterwards BleScanImpl starts it.
 */
public class SensorHook extends BleScanImpl {

    @Override
    public void startScan(@NonNull BluetoothLeScanner bluetoothLeScanner, List<ScanFilter> filters,
                          ScanSettings settings, ScanCallback callback) {
        if (PermissionUtils.isUserAgreed()) {
            super.startScan(bluetoothLeScanner, filters, settings, callback);
        }
    }
}
