/*
 * Routes calls to privacy-sensitive Android and Java APIs through static methods that first record
 * the call with HookUtils.logHook and then pass the same arguments to a provider object. Each
 * method returns whatever the provider returns. The providers are created once, during class
 * initialisation, and held in static fields typed by per-area interfaces such as telephony,
 * location and Wi-Fi. No method here keeps state or alters arguments or results, so the matching
 * provider alone decides how a call behaves. The log line is written before delegation, so a call
 * is recorded even when the provider throws.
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
import cn.albevex.hookapi.utils.HookUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * All methods are static and share one two-step pattern, log then delegate, so callers never need
 * an instance.
 */
public class PrivacyApiHookStub {

    /**
     * Built by its field initializer, which runs before the static block below because static
     * initialisers execute in textual order.
     */
    static IMultiPrivacyApi multiPrivacyApi = new MultiPrivacyApiImpl();
    /**
     * Each provider field below is assigned once in the static block, and class initialisation
     * completes before any static method body runs, so the methods read these fields without null
     * checks. If a provider constructor throws, initialisation fails with
     * ExceptionInInitializerError, and any later use of this class throws NoClassDefFoundError.
     */
    static IApplicationApi applicationApi;
    static IBluetoothApi bluetoothApi;
    static IClipboardApi clipboardApi;
    static IIdentifierApi identifierApi;
    /**
     * Typed as WifiInfoApi rather than an interface from the base package; it serves both the
     * WifiInfo methods and getHardwareAddress on NetworkInterface.
     */
    static WifiInfoApi ipApi;
    static ILocationApi locationApi;
    static ISensorApi sensorApi;
    static ITelephonyApi telephonyApi;
    static IPackageManagerApi packageManagerApi;
    static IWifiManagerApi wifiManagerApi;

    static {
        // Constructed only for whatever its constructor does; no reference to it is kept.
        new AccountProvider();
        applicationApi = new ApplicationProvider();
        bluetoothApi = new BluetoothProvider();
        clipboardApi = new ClipboardProvider();
        identifierApi = new IdentifierProvider();
        // The assignment compiles only because IPProvider is a subtype of WifiInfoApi.
        ipApi = new IPProvider();
        locationApi = new LocationProvider();
        sensorApi = new SensorProvider();
        telephonyApi = new TelephonyProvider();
        packageManagerApi = new PackageManagerProvider();
        wifiManagerApi = new WifiManagerProvider();
    }

    public static String getWifiBssid(WifiInfo wifiInfo) {
        HookUtils.logHook(PrivacyApiEnum.GET_WIFI_BSSID.getMessage());
        return ipApi.getBssid(wifiInfo);
    }

    public static int getIpAddress(WifiInfo wifiInfo) {
        HookUtils.logHook(PrivacyApiEnum.GET_IP_ADDRESS.getMessage());
        return ipApi.getIpAddress(wifiInfo);
    }

    public static String getMacAddress(@NonNull WifiInfo wifiInfo) {
        HookUtils.logHook(PrivacyApiEnum.GET_MAC_ADDRESS.getMessage());
        return ipApi.getMacAddress(wifiInfo);
    }

    public static String getWifiSsid(WifiInfo wifiInfo) {
        HookUtils.logHook(PrivacyApiEnum.GET_WIFI_SSID.getMessage());
        return ipApi.getSsid(wifiInfo);
    }

    /**
     * The argument is a subscription id, but it is logged under the label "index = ", appended
     * directly after the enum message with no separator. For subscriptionId 2, the text is the
     * GET_IMSI_INDEX message followed by "index = 2".
     */
    public static String getImsiByIndex(TelephonyManager telephonyManager, int subscriptionId) {
        HookUtils.logHook(PrivacyApiEnum.GET_IMSI_INDEX.getMessage() + "index = " + subscriptionId);
        return telephonyApi.getImsiByIndex(telephonyManager, subscriptionId);
    }

    public static String getNetworkOperatorName(@NonNull TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_NETWORK_OPERATION_NAME.getMessage());
        return telephonyApi.getNetworkOperatorName(telephonyManager);
    }

    public static String getSimCountryIso(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_SIM_COUNTRY_ISO_FOR_PHONE.getMessage());
        return telephonyApi.getSimCountryIso(telephonyManager);
    }

    public static String getSimOperator(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_SIM_OPERATOR.getMessage());
        return telephonyApi.getSimOperator(telephonyManager);
    }

    public static String getSimOperatorName(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_SIM_OPERATOR_NAME_FOR_PHONE.getMessage());
        return telephonyApi.getSimOperatorName(telephonyManager);
    }

    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_SIM_SERIALNUMBER.getMessage());
        return telephonyApi.getSimSerialNumber(telephonyManager);
    }

    public static int getSimState(@NonNull TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_SIM_STATE.getMessage());
        return telephonyApi.getSimState(telephonyManager);
    }

    public static String getImsi(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_IMSI.getMessage());
        return telephonyApi.getImsi(telephonyManager);
    }

    /**
     * SocketException is declared so that the provider can throw it to the caller; by that point
     * the hook has already been logged.
     */
    public static byte[] getHardwareAddress(@NonNull NetworkInterface networkInterface)
        throws SocketException {
        HookUtils.logHook(PrivacyApiEnum.GET_HARDWARE_ADDRESS.getMessage());
        return ipApi.getHardwareAddress(networkInterface);
    }

    public static String getDeviceId(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_DEVICE_ID.getMessage());
        return telephonyApi.getDeviceId(telephonyManager);
    }

    public static String getImei(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_IMEI.getMessage());
        return telephonyApi.getImei(telephonyManager);
    }

    public static String getMeid(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_MEID.getMessage());
        return telephonyApi.getMeid(telephonyManager);
    }

    public static String getOperatorForPhone(TelephonyManager telephonyManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_OPERATOR_FOR_PHONE.getMessage());
        return telephonyApi.getOperatorForPhone(telephonyManager);
    }

    /**
     * Reuses the GET_DEVICE_ID message with the index appended, so the log lines for the plain and
     * indexed variants differ only by the "index = n" suffix. getImeiByIndex, getMeidByIndex and
     * getSimStateByIndex follow the same scheme.
     */
    public static String getDeviceIdByIndex(TelephonyManager telephonyManager, int index) {
        HookUtils.logHook(PrivacyApiEnum.GET_DEVICE_ID.getMessage() + "index = " + index);
        return telephonyApi.getDeviceIdByIndex(telephonyManager, index);
    }

    public static String getImeiByIndex(TelephonyManager telephonyManager, int index) {
        HookUtils.logHook(PrivacyApiEnum.GET_IMEI.getMessage() + "index = " + index);
        return telephonyApi.getImeiByIndex(telephonyManager, index);
    }

    public static String getMeidByIndex(TelephonyManager telephonyManager, int index) {
        HookUtils.logHook(PrivacyApiEnum.GET_MEID.getMessage() + "index = " + index);
        return telephonyApi.getMeidByIndex(telephonyManager, index);
    }

    public static int getSimStateByIndex(@NonNull TelephonyManager telephonyManager, int index) {
        HookUtils.logHook(PrivacyApiEnum.GET_SIM_STATE.getMessage() + "index = " + index);
        return telephonyApi.getSimStateByIndex(telephonyManager, index);
    }

    /**
     * The events bit mask and listener are forwarded unchanged, but the log line includes neither,
     * so log entries cannot show which events were requested.
     */
    public static void listenToTelephony(TelephonyManager telephonyManager,
        PhoneStateListener phoneStateListener, int events) {
        HookUtils.logHook(PrivacyApiEnum.LISTEN_TO_TELEPHONE.getMessage());
        telephonyApi.listenToTelephony(telephonyManager, phoneStateListener, events);
    }

    /**
     * Logs GET_SECURE_ID1, whereas getSecureId logs GET_SECURE_ID, so the two lookups appear as
     * separate entries. Both append the requested setting as "name = " followed by the key.
     */
    public static String getSecureIdFallback(ContentResolver contentResolver, String name) {
        HookUtils.logHook(PrivacyApiEnum.GET_SECURE_ID1.getMessage() + "name = " + name);
        return identifierApi.getSecureIdFallback(contentResolver, name);
    }

    public static boolean isWifiEnabled(@NonNull WifiManager wifiManager) {
        HookUtils.logHook(PrivacyApiEnum.IS_WIFI_ENABLED.getMessage());
        return wifiManagerApi.isWifiEnabled(wifiManager);
    }

    public static String getSecureId(ContentResolver contentResolver, String name) {
        HookUtils.logHook(PrivacyApiEnum.GET_SECURE_ID.getMessage() + "name = " + name);
        return identifierApi.getSecureId(contentResolver, name);
    }

    /**
     * Takes no manager argument; the provider alone decides where the value comes from. The log
     * uses GET_SERIAL_FOR_LESS_N, while getSerial uses GET_SERIAL.
     */
    public static String getSerialLegacy() {
        HookUtils.logHook(PrivacyApiEnum.GET_SERIAL_FOR_LESS_N.getMessage());
        return telephonyApi.getSerialLegacy();
    }

    public static Location getLastKnownLocation(LocationManager locationManager,
        String locationProvider) {
        HookUtils.logHook(PrivacyApiEnum.GET_LAST_KNOWNLOCATION.getMessage());
        return locationApi.getLastKnownLocation(locationManager, locationProvider);
    }

    public static int getWifiState(@NonNull WifiManager wifiManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_WIFI_STATE.getMessage());
        return wifiManagerApi.getWifiState(wifiManager);
    }

    public static void requestLocationChange(LocationManager locationManager, String locationProvider,
                                             long minTime, float minDistance, LocationListener locationListener) {
        HookUtils.logHook(PrivacyApiEnum.REQUEST_LOCATION_CHANGE.getMessage());
        locationApi.requestLocationChange(locationManager, locationProvider, minTime, minDistance, locationListener);
    }

    /**
     * Logs the same REQUEST_LOCATION_CHANGE message as requestLocationChange, so the log cannot
     * show whether a Looper was supplied; the looper reaches the provider unchanged.
     */
    public static void requestLocationChangeOnLooper(LocationManager locationManager, String locationProvider,
            long minTime, float minDistance, LocationListener locationListener, Looper looper) {
        HookUtils.logHook(PrivacyApiEnum.REQUEST_LOCATION_CHANGE.getMessage());
        locationApi.requestLocationChangeOnLooper(locationManager, locationProvider, minTime, minDistance, locationListener, looper);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(ActivityManager activityManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_RUNNING_PROCESS.getMessage());
        return applicationApi.getRunningProcesses(activityManager);
    }

    /**
     * The flags value goes to the provider as given; the log records only that the query happened.
     */
    public static List<ResolveInfo> queryIntentActivities(PackageManager packageManager, Intent intent, int flags) {
        HookUtils.logHook(PrivacyApiEnum.QUERY_INTENT_ACTIVITIES.getMessage());
        return applicationApi.queryIntentActivities(packageManager, intent, flags);
    }

    public static String[] getPackagesForUid(PackageManager packageManager, int uid) {
        HookUtils.logHook(PrivacyApiEnum.GET_PACKAGE_FOR_UID.getMessage());
        return applicationApi.getPackagesForUid(packageManager, uid);
    }

    /**
     * delayUs is forwarded into the parameter that ISensorApi names delay, and the provider's
     * boolean success result is returned as is.
     */
    public static boolean listenToSensor(SensorManager sensorManager,
            SensorEventListener sensorEventListener,
            Sensor sensor, int delayUs, Handler handler) {
        HookUtils.logHook(PrivacyApiEnum.LISTEN_TO_SENSOR.getMessage());
        return sensorApi.listenToSensor(sensorManager, sensorEventListener, sensor, delayUs, handler);
    }

    /**
     * The filters, settings and callback pass through unchanged, and the log line includes none of
     * them.
     */
    public static void startBluetoothScan(BluetoothLeScanner scanner, List<ScanFilter> filters,
            ScanSettings settings, ScanCallback callback) {
        HookUtils.logHook(PrivacyApiEnum.BLUETOOTH_START_SCAN.getMessage());
        bluetoothApi.startBluetoothScan(scanner, filters, settings, callback);
    }

    public static ClipData getClipboardData(ClipboardManager clipboardManager) {
        HookUtils.logHook(PrivacyApiEnum.CLIPBOARD.getMessage());
        return clipboardApi.getClipboardData(clipboardManager);
    }

    public static String getSerial() {
        HookUtils.logHook(PrivacyApiEnum.GET_SERIAL.getMessage());
        return telephonyApi.getSerial();
    }

    public static List<CellInfo> getCellInfo(TelephonyManager telephonyManager) {
        // Logs a literal method name instead of a PrivacyApiEnum message, unlike every other
        // method in this class.
        HookUtils.logHook("getCellInfo");
        return telephonyApi.getCellInfo(telephonyManager);
    }

    /**
     * A NameNotFoundException from the provider propagates to the caller after the log line has
     * been written.
     */
    public static PackageInfo getPackageInfo(@NonNull PackageManager packageManager,
            @NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        HookUtils.logHook(PrivacyApiEnum.GET_PACKAGE_INFO.getMessage());
        return packageManagerApi.getPackageInfo(packageManager, packageName, flags);
    }

    /**
     * The list comes straight from the provider; this method neither copies nor filters it.
     */
    public static List<ScanResult> getScanResults(@NonNull WifiManager wifiManager) {
        HookUtils.logHook(PrivacyApiEnum.GET_SCAN_RESULTS.getMessage());
        return wifiManagerApi.getScanResults(wifiManager);
    }
}
