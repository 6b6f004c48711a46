/*
 * Implements the complete AllHooksApi surface by forwarding each call to one of ten default
 * implementation objects held in its own instance fields. Unlike PrivacyApi, it writes no log
 * entry; it is the object PrivacyApi falls back to when a setter receives null. Its fields are
 * per-instance and separate from PrivacyApi's static slots, so replacing a slot never changes what
 * this class calls. A slot reset to the dispatcher therefore reaches these default implementations
 * and cannot loop back into the facade. Return values and checked exceptions from the
 * implementations pass through unchanged.
 */
package cn.albevex.hookapi;

import android.app.ActivityManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.api.AllHooksApi;
import cn.albevex.hookapi.api.BleScanApi;
import cn.albevex.hookapi.api.ClipboardApi;
import cn.albevex.hookapi.api.LocationApi;
import cn.albevex.hookapi.api.PackageInfoApi;
import cn.albevex.hookapi.api.PackageQuery;
import cn.albevex.hookapi.api.SensorApi;
import cn.albevex.hookapi.api.SettingsApi;
import cn.albevex.hookapi.api.TelephonyApi;
import cn.albevex.hookapi.api.WifiInfoApi;
import cn.albevex.hookapi.api.WifiManagerApi;
import cn.albevex.hookapi.impl.BleScanImpl;
import cn.albevex.hookapi.impl.ClipboardImpl;
import cn.albevex.hookapi.impl.PackageInfoImpl;
import cn.albevex.hookapi.impl.PackageQueryImpl;
import cn.albevex.hookapi.impl.WifiInfoImpl;
import cn.albevex.hookapi.impl.SettingsImpl;
import cn.albevex.hookapi.impl.LocationImpl;
import cn.albevex.hookapi.impl.SensorImpl;
import cn.albevex.hookapi.impl.TelephonyImpl;
import cn.albevex.hookapi.impl.WifiManagerImpl;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

public class PrivacyHookDispatcher implements AllHooksApi {
    /**
     * Each dispatcher instance creates its own set of implementation objects rather than sharing
     * the instances that PrivacyApi's fields start with.
     */
    PackageQuery processHook = new PackageQueryImpl();
    BleScanApi bluetoothHook = new BleScanImpl();
    ClipboardApi clipboardHook = new ClipboardImpl();
    SettingsApi settingsHook = new SettingsImpl();
    WifiInfoApi networkInfoHook = new WifiInfoImpl();
    LocationApi locationHook = new LocationImpl();
    SensorApi sensorHook = new SensorImpl();
    /**
     * One telephony implementation answers every TelephonyManager call here, including the slot
     * variants and both serial getters.
     */
    TelephonyApi telephonyHook = new TelephonyImpl();
    /**
     * The only instance slot for package info; PrivacyApi's extraHook is never reset to the
     * dispatcher, so this path is used only when the dispatcher is called directly.
     */
    PackageInfoApi extraHook = new PackageInfoImpl();
    WifiManagerApi wifiHook = new WifiManagerImpl();

    @Override
    public String getSimOperator(@NonNull TelephonyManager phone) {
        // Each override here is a single forwarding call: no logging, no argument checks and no
        // caching, so the result equals what the underlying implementation returns.
        return telephonyHook.getSimOperator(phone);
    }

    @Override
    public int getSimState(@NonNull TelephonyManager phone) {
        return telephonyHook.getSimState(phone);
    }

    @Override
    public boolean isWifiEnabled(@NonNull WifiManager w) {
        return wifiHook.isWifiEnabled(w);
    }

    @Override
    public List<CellInfo> getAllCellInfo(@NonNull TelephonyManager phone) {
        return telephonyHook.getAllCellInfo(phone);
    }

    @Override
    public Location getLastKnownLocation(@NonNull LocationManager m, String p) {
        // The provider name p is forwarded without validation; a null or unknown provider is left
        // to LocationImpl to handle.
        return locationHook.getLastKnownLocation(m, p);
    }

    @Override
    public String getMacAddress(@NonNull WifiInfo base) {
        // networkInfoHook serves both WifiInfo and NetworkInterface requests, matching the shared
        // slot in PrivacyApi.
        return networkInfoHook.getMacAddress(base);
    }

    @Override
    public List<ScanResult> getScanResults(@NonNull WifiManager w) {
        return wifiHook.getScanResults(w);
    }

    @Override
    public int getWifiState(@NonNull WifiManager w) {
        return wifiHook.getWifiState(w);
    }

    @Override
    public String getSubscriberIdForSlot(@NonNull TelephonyManager phone, int slotId) {
        return telephonyHook.getSubscriberIdForSlot(phone, slotId);
    }

    @Override
    public String getNetworkOperatorName(@NonNull TelephonyManager phone) {
        return telephonyHook.getNetworkOperatorName(phone);
    }

    @Override
    public String getSubscriberId(@NonNull TelephonyManager phone) {
        return telephonyHook.getSubscriberId(phone);
    }

    @Override
    public void requestLocationUpdates(@NonNull LocationManager m, String p,
                                       long minTime, float minDistance, LocationListener l) {
        // Unlike getLastKnownLocation, this returns nothing; updates arrive later on the listener
        // l that the implementation registers.
        locationHook.requestLocationUpdates(m, p, minTime, minDistance, l);
    }

    @Override
    public String[] getPackagesForUid(@NonNull PackageManager base, int uid) {
        // The uid is passed unchanged; the array returned by PackageQueryImpl may hold several
        // packages that share one uid.
        return processHook.getPackagesForUid(base, uid);
    }

    @Override
    public int getIpAddress(@NonNull WifiInfo base) {
        return networkInfoHook.getIpAddress(base);
    }

    @Override
    public void listen(@NonNull TelephonyManager phone, PhoneStateListener l, int events) {
        telephonyHook.listen(phone, l, events);
    }

    @Override
    public ClipData getPrimaryClip(@NonNull ClipboardManager clipboardManager) {
        // The ClipData comes back as the implementation produced it, with no copy taken here.
        return clipboardHook.getPrimaryClip(clipboardManager);
    }

    @Override
    public int getSimStateForSlot(@NonNull TelephonyManager phone, int slotIdx) {
        return telephonyHook.getSimStateForSlot(phone, slotIdx);
    }

    @Override
    public PackageInfo getPackageInfo(@NonNull PackageManager p, @NonNull String pkg, int flags)
            throws PackageManager.NameNotFoundException {
        // The declared NameNotFoundException is rethrown from PackageInfoImpl as is, so callers of
        // the dispatcher must handle it just as they would with the facade.
        return extraHook.getPackageInfo(p, pkg, flags);
    }

    @Override
    public String getMeidForSlot(@NonNull TelephonyManager phone, int slotId) {
        return telephonyHook.getMeidForSlot(phone, slotId);
    }

    @Override
    public boolean registerListener(@NonNull SensorManager m, SensorEventListener l, Sensor s, int r, Handler h) {
        // The Handler and rate are forwarded together; the boolean reports whatever SensorImpl
        // decided.
        return sensorHook.registerListener(m, l, s, r, h);
    }

    @Override
    public String getSystemSerial() {
        // Needs no receiver argument, like getBuildSerial; both are answered by the telephony
        // implementation.
        return telephonyHook.getSystemSerial();
    }

    @Override
    public String getBssid(@NonNull WifiInfo base) {
        return networkInfoHook.getBssid(base);
    }

    @Override
    public String getSimSerialNumber(@NonNull TelephonyManager phone) {
        return telephonyHook.getSimSerialNumber(phone);
    }

    @Override
    public String getDeviceIdForSlot(@NonNull TelephonyManager phone, int slotId) {
        return telephonyHook.getDeviceIdForSlot(phone, slotId);
    }

    @Override
    public String getSsid(@NonNull WifiInfo base) {
        return networkInfoHook.getSsid(base);
    }

    @Override
    public String getNetworkOperator(@NonNull TelephonyManager phone) {
        return telephonyHook.getNetworkOperator(phone);
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull ActivityManager base) {
        return processHook.getRunningAppProcesses(base);
    }

    @Override
    public byte[] getHardwareAddress(@NonNull NetworkInterface i) throws SocketException {
        // A SocketException raised by WifiInfoImpl reaches the caller unchanged.
        return networkInfoHook.getHardwareAddress(i);
    }

    @Override
    public void startScan(@NonNull BluetoothLeScanner scanner, List<ScanFilter> filters,
                          ScanSettings settings, ScanCallback callback) {
        // Void method; scan results are delivered through the callback the implementation hands
        // on, not returned here.
        bluetoothHook.startScan(scanner, filters, settings, callback);
    }

    @Override
    public String getImei(@NonNull TelephonyManager phone) {
        return telephonyHook.getImei(phone);
    }

    @Override
    public void requestLocationUpdatesLooper(@NonNull LocationManager m, String p,
                                      long minTime, float minDistance, LocationListener l, Looper looper) {
        // The Looper variant forwards the extra looper argument to a separate implementation
        // method rather than to the one used by requestLocationUpdates.
        locationHook.requestLocationUpdatesLooper(m, p, minTime, minDistance, l, looper);
    }

    @Override
    public String getBuildSerial() {
        return telephonyHook.getBuildSerial();
    }

    @Override
    public String getImeiForSlot(@NonNull TelephonyManager phone, int slotId) {
        return telephonyHook.getImeiForSlot(phone, slotId);
    }

    @Override
    public String getSimCountryIso(@NonNull TelephonyManager phone) {
        return telephonyHook.getSimCountryIso(phone);
    }

    @Override
    public String getSecureString(ContentResolver resolver, String name) {
        // The settings methods carry no @NonNull on the resolver, unlike most other overrides, so
        // nulls are passed straight to SettingsImpl.
        return settingsHook.getSecureString(resolver, name);
    }

    @Override
    public String getSimOperatorName(@NonNull TelephonyManager phone) {
        return telephonyHook.getSimOperatorName(phone);
    }

    @Override
    public String getMeid(@NonNull TelephonyManager phone) {
        return telephonyHook.getMeid(phone);
    }

    @Override
    public String getDeviceId(@NonNull TelephonyManager phone) {
        return telephonyHook.getDeviceId(phone);
    }

    @Override
    public List<ResolveInfo> queryActivities(@NonNull PackageManager base, Intent in, int flags) {
        return processHook.queryActivities(base, in, flags);
    }

    @Override
    public String getSystemString(ContentResolver resolver, String name) {
        return settingsHook.getSystemString(resolver, name);
    }
}
