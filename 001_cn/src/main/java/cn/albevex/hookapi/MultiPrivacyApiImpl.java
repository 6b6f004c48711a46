/*
 * Implements the combined privacy interface as a plain dispatcher: the constructor builds one
 * provider per area, and every interface method forwards its arguments unchanged to the matching
 * provider and returns that provider's result. No method adds checks, caching or fallback, so all
 * behaviour lives in the providers. Wi-Fi info and network-interface calls go to the IP provider,
 * and SIM, device-ID and serial calls go to the telephony provider. Process and intent queries go
 * to the application provider, while getPackageInfo goes to the package manager provider.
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

import cn.albevex.hookapi.base.IApplicationApi;
import cn.albevex.hookapi.base.IBluetoothApi;
import cn.albevex.hookapi.base.IClipboardApi;
import cn.albevex.hookapi.api.WifiInfoApi;
import cn.albevex.hookapi.base.IIdentifierApi;
import cn.albevex.hookapi.base.ILocationApi;
import cn.albevex.hookapi.base.IMultiPrivacyApi;
import cn.albevex.hookapi.base.IPackageManagerApi;
import cn.albevex.hookapi.base.ISensorApi;
import cn.albevex.hookapi.base.ITelephonyApi;
import cn.albevex.hookapi.base.IWifiManagerApi;
import cn.albevex.hookapi.provider.AccountProvider;
import cn.albevex.hookapi.provider.ApplicationProvider;
import cn.albevex.hookapi.provider.BluetoothProvider;
import cn.albevex.hookapi.provider.ClipboardProvider;
import cn.albevex.hookapi.provider.IPProvider;
import cn.albevex.hookapi.provider.IdentifierProvider;
import cn.albevex.hookapi.provider.LocationProvider;
import cn.albevex.hookapi.provider.PackageManagerProvider;
import cn.albevex.hookapi.provider.SensorProvider;
import cn.albevex.hookapi.provider.TelephonyProvider;
import cn.albevex.hookapi.provider.WifiManagerProvider;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

public class MultiPrivacyApiImpl implements IMultiPrivacyApi {

    /**
     * Package-private fields. Each is assigned exactly once, in the constructor, and never
     * reassigned in this class, so none is null after construction.
     */
    IApplicationApi applicationApi;
    IBluetoothApi bluetoothApi;
    IClipboardApi clipboardApi;
    IIdentifierApi identifierApi;
    /**
     * Typed as WifiInfoApi rather than a base interface. It serves the WifiInfo getters and also
     * the NetworkInterface hardware-address call.
     */
    WifiInfoApi ipApi;
    ILocationApi locationApi;
    ISensorApi sensorApi;
    ITelephonyApi telephonyApi;
    IPackageManagerApi packageManagerApi;
    IWifiManagerApi wifiManagerApi;

    /**
     * Providers are created eagerly, one per field, so all of them are built even if only one area
     * is ever called.
     */
    public MultiPrivacyApiImpl() {
        new AccountProvider();
        applicationApi = new ApplicationProvider();
        bluetoothApi = new BluetoothProvider();
        clipboardApi = new ClipboardProvider();
        identifierApi = new IdentifierProvider();
        ipApi = new IPProvider();
        locationApi = new LocationProvider();
        sensorApi = new SensorProvider();
        telephonyApi = new TelephonyProvider();
        packageManagerApi = new PackageManagerProvider();
        wifiManagerApi = new WifiManagerProvider();
    }

    @Override
    public String getBssid(@NonNull WifiInfo wifiInfo) {
        return ipApi.getBssid(wifiInfo);
    }

    @Override
    public String getSsid(@NonNull WifiInfo wifiInfo) {
        return ipApi.getSsid(wifiInfo);
    }

    @Override
    public String getMacAddress(@NonNull WifiInfo wifiInfo) {
        return ipApi.getMacAddress(wifiInfo);
    }

    @Override
    public int getIpAddress(@NonNull WifiInfo wifiInfo) {
        return ipApi.getIpAddress(wifiInfo);
    }

    @Override
    public String getImsiByIndex(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyApi.getImsiByIndex(telephonyManager, slotId);
    }

    @Override
    public String getMeid(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getMeid(telephonyManager);
    }

    @Override
    public String getDeviceId(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getDeviceId(telephonyManager);
    }

    @Override
    public String getSimOperator(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getSimOperator(telephonyManager);
    }

    @Override
    public int getSimState(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getSimState(telephonyManager);
    }

    @Override
    public List<CellInfo> getCellInfo(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getCellInfo(telephonyManager);
    }

    @Override
    public String getNetworkOperatorName(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getNetworkOperatorName(telephonyManager);
    }

    @Override
    public String getImsi(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getImsi(telephonyManager);
    }

    @Override
    public byte[] getHardwareAddress(@NonNull NetworkInterface networkInterface) throws SocketException {
        return ipApi.getHardwareAddress(networkInterface);
    }

    @Override
    public String getMeidByIndex(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyApi.getMeidByIndex(telephonyManager, slotId);
    }

    @Override
    public String getDeviceIdByIndex(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyApi.getDeviceIdByIndex(telephonyManager, slotId);
    }

    @Override
    public String getImeiByIndex(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyApi.getImeiByIndex(telephonyManager, slotId);
    }

    @Override
    public String getSimOperatorName(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getSimOperatorName(telephonyManager);
    }

    @Override
    public void listenToTelephony(@NonNull TelephonyManager telephonyManager, PhoneStateListener listener, int events) {
        telephonyApi.listenToTelephony(telephonyManager, listener, events);
    }

    @Override
    public String getOperatorForPhone(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getOperatorForPhone(telephonyManager);
    }

    @Override
    public String getImei(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getImei(telephonyManager);
    }

    @Override
    public String getSimCountryIso(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getSimCountryIso(telephonyManager);
    }

    @Override
    public String getSimSerialNumber(@NonNull TelephonyManager telephonyManager) {
        return telephonyApi.getSimSerialNumber(telephonyManager);
    }

    @Override
    public String getSerial() {
        return telephonyApi.getSerial();
    }

    @Override
    public int getWifiState(@NonNull WifiManager wifiManager) {
        return wifiManagerApi.getWifiState(wifiManager);
    }

    @Override
    public int getSimStateByIndex(@NonNull TelephonyManager telephonyManager, int index) {
        return telephonyApi.getSimStateByIndex(telephonyManager, index);
    }

    @Override
    public String getSecureIdFallback(ContentResolver resolver, String property) {
        return identifierApi.getSecureIdFallback(resolver, property);
    }

    @Override
    public String getSerialLegacy() {
        return telephonyApi.getSerialLegacy();
    }

    @Override
    public List<ScanResult> getScanResults(@NonNull WifiManager wifiManager) {
        return wifiManagerApi.getScanResults(wifiManager);
    }

    @Override
    public String getSecureId(ContentResolver resolver, String property) {
        return identifierApi.getSecureId(resolver, property);
    }

    @Override
    public Location getLastKnownLocation(@NonNull LocationManager locationManager, String provider) {
        return locationApi.getLastKnownLocation(locationManager, provider);
    }

    @Override
    public void requestLocationChange(@NonNull LocationManager locationManager, String provider, long minTimeMs, float minDistanceM, LocationListener listener) {
        locationApi.requestLocationChange(locationManager, provider, minTimeMs, minDistanceM, listener);
    }

    @Override
    public void requestLocationChangeOnLooper(@NonNull LocationManager locationManager, String provider, long minTimeMs, float minDistanceM, LocationListener listener, Looper looper) {
        locationApi.requestLocationChangeOnLooper(locationManager, provider, minTimeMs, minDistanceM, listener, looper);
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(@NonNull ActivityManager activityManager) {
        return applicationApi.getRunningProcesses(activityManager);
    }

    @Override
    public List<ResolveInfo> queryIntentActivities(@NonNull PackageManager packageManager, Intent intent, int flags) {
        return applicationApi.queryIntentActivities(packageManager, intent, flags);
    }

    @Override
    public String[] getPackagesForUid(@NonNull PackageManager packageManager, int uid) {
        return applicationApi.getPackagesForUid(packageManager, uid);
    }

    @Override
    public boolean listenToSensor(@NonNull SensorManager sensorManager, SensorEventListener listener, Sensor sensor, int sampling, Handler handler) {
        // The boolean is the provider's own answer, returned as is.
        return sensorApi.listenToSensor(sensorManager, listener, sensor, sampling, handler);
    }

    @Override
    public void startBluetoothScan(@NonNull BluetoothLeScanner bluetoothLeScanner, List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        // Filters, settings and callback are forwarded unchanged, and this class keeps no
        // reference to the scan.
        bluetoothApi.startBluetoothScan(bluetoothLeScanner, filters, settings, callback);
    }

    @Override
    public ClipData getClipboardData(@NonNull ClipboardManager clipboardManager) {
        return clipboardApi.getClipboardData(clipboardManager);
    }

    @Override
    public PackageInfo getPackageInfo(@NonNull PackageManager packageManager, @NonNull String paskage, int flags ) throws PackageManager.NameNotFoundException {
        return packageManagerApi.getPackageInfo(packageManager,paskage,flags);
    }

    @Override
    public boolean isWifiEnabled(@NonNull WifiManager wifiManager) {
        return wifiManagerApi.isWifiEnabled(wifiManager);
    }


}
