/*
 * Privacy-sensitive Android calls are routed through one interception point that records each
 * access before serving it. Calls are grouped by area into ten interface-typed slots: telephony,
 * Wi-Fi info, Wi-Fi manager, location, sensors, clipboard, settings, package queries, BLE scanning
 * and package info. One slot can serve several public methods; for example, networkInfoHook
 * answers both the WifiInfo getters and NetworkInterface.getHardwareAddress. Because logging comes
 * before delegation, an entry is written even when the current hook throws or returns null.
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
import cn.albevex.hookapi.impl.PackageQueryImpl;
import cn.albevex.hookapi.impl.SettingsImpl;
import cn.albevex.hookapi.impl.WifiInfoImpl;
import cn.albevex.hookapi.impl.LocationImpl;
import cn.albevex.hookapi.impl.PackageInfoImpl;
import cn.albevex.hookapi.impl.SensorImpl;
import cn.albevex.hookapi.impl.TelephonyImpl;
import cn.albevex.hookapi.impl.WifiManagerImpl;
import cn.albevex.hookapi.log.HookLogger;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * Static facade. Each method writes a PrivacyApiEnum message to HookLogger and then delegates to
 * the hook currently held in the matching static field. The fields are package-private and
 * mutable, and ReflectionHookInvoker's setters replace them. A call therefore sees whichever
 * implementation was set last. ReflectionHookInvoker has no setter for extraHook.
 */
public class PrivacyApi {

    /**
     * Fallback object that the ReflectionHookInvoker setters install when handed null. It is
     * assigned into slots of nine different interface types, so PrivacyHookDispatcher must satisfy
     * each of them through AllHooksApi. No facade method calls it directly; it is reached only
     * through a slot that holds it.
     */
    static AllHooksApi dispatcher = new PrivacyHookDispatcher();

    /**
     * Serves three facade methods: running-process listing, activity queries for an Intent, and
     * package lookup by uid.
     */
    static PackageQuery processHook = new PackageQueryImpl();
    /**
     * Serves only startScan; results reach the caller through the ScanCallback passed along, not
     * through a return value.
     */
    static BleScanApi bluetoothHook = new BleScanImpl();

    static ClipboardApi clipboardHook = new ClipboardImpl();

    /**
     * Serves both the Secure and the System settings lookups; only the log message tells the two
     * apart.
     */
    static SettingsApi settingsHook = new SettingsImpl();

    /**
     * Shared by the four WifiInfo getters and by getHardwareAddress on java.net.NetworkInterface,
     * so a replacement must handle both kinds of receiver.
     */
    static WifiInfoApi networkInfoHook = new WifiInfoImpl();

    static LocationApi locationHook = new LocationImpl();
    static SensorApi sensorHook = new SensorImpl();
    /**
     * Besides every TelephonyManager method, this slot also answers the two serial-number getters
     * that take no argument at all.
     */
    static TelephonyApi telephonyHook = new TelephonyImpl();
    /**
     * Used by getPackageInfo alone.
     */
    static PackageInfoApi extraHook = new PackageInfoImpl();
    static WifiManagerApi wifiHook = new WifiManagerImpl();


    /**
     * 获取wifi WifiInfo返回的WIFI名称信息
     *
     * @param entity WifiInfo
     * @return WifiInfo.getSSID()
     */
    public static String getSsid(WifiInfo entity) {
        // Logging happens first, so the access is recorded even if the hook throws or returns
        // null; the hook's value is returned unchanged.
        HookLogger.log(PrivacyApiEnum.GET_WIFI_SSID.getMessage());
        return networkInfoHook.getSsid(entity);
    }

    /**
     * 获取wifi Mac信息
     * @param baes WifiInfo
     * @return WifiInfo.getMacAddress()
     */
    public static String getMacAddress(@NonNull WifiInfo baes) {
        HookLogger.log(PrivacyApiEnum.GET_MAC_ADDRESS.getMessage());
        return networkInfoHook.getMacAddress(baes);
    }
    /**
     * 获取wifi BSSID信息
     * @param baes WifiInfo
     * @return WifiInfo.getBSSID()
     */
    public static String getBssid(WifiInfo baes) {
        HookLogger.log(PrivacyApiEnum.GET_WIFI_BSSID.getMessage());
        return networkInfoHook.getBssid(baes);
    }

    /**
     * 获取wifi IP地址信息
     * @param baes WifiInfo
     * @return WifiInfo.getIpAddress()
     */
    public static int getIpAddress(WifiInfo baes) {
        // The IPv4 address comes back as the raw int the hook produces, with no conversion here.
        HookLogger.log(PrivacyApiEnum.GET_IP_ADDRESS.getMessage());
        return networkInfoHook.getIpAddress(baes);
    }

    /**
     * 获取系统Settings Secure 信息
     * @param cr ContentResolver
     * @param str String Name
     */
    public static String getSecureString(ContentResolver cr, String str) {
        // The key is appended directly after the enum message with no separator. For str =
        // "android_id" the entry ends in "name = android_id"; a null str gives "name = null"
        // through string concatenation.
        HookLogger.log(PrivacyApiEnum.GET_SECURE_ID.getMessage() + "name = " + str);
        return settingsHook.getSecureString(cr, str);
    }

    /**
     * 获取系统Settings 信息
     * @param cr ContentResolver
     * @param str String Name
     */
    public static String getSystemString(ContentResolver cr, String str) {
        // Uses GET_SECURE_ID1 rather than GET_SECURE_ID, so System-table reads can be told apart
        // from Secure-table reads in the log.
        HookLogger.log(PrivacyApiEnum.GET_SECURE_ID1.getMessage() + "name = " + str);
        return settingsHook.getSystemString(cr, str);
    }

    /**
     * 获取当前进程信息，顾名思义
     * @param am ActivityManager
     * @return ActivityManager.getRunningAppProcesses()
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am) {
        HookLogger.log(PrivacyApiEnum.GET_RUNNING_PROCESS.getMessage());
        // The list is whatever the hook returns; nothing is copied or filtered at this level.
        return processHook.getRunningAppProcesses(am);
    }

    public static List<ResolveInfo> queryActivities(PackageManager p, Intent in, int f) {
        HookLogger.log(PrivacyApiEnum.QUERY_INTENT_ACTIVITIES.getMessage());
        // The flags value f is passed through untouched, so its meaning is the PackageManager one.
        return processHook.queryActivities(p, in, f);
    }

    public static String[] getPackagesForUid(PackageManager p, int uid) {
        HookLogger.log(PrivacyApiEnum.GET_PACKAGE_FOR_UID.getMessage());
        return processHook.getPackagesForUid(p, uid);
    }

    public static ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        HookLogger.log(PrivacyApiEnum.CLIPBOARD.getMessage());
        return clipboardHook.getPrimaryClip(clipboardManager);
    }

    public static boolean registerListener(SensorManager m, SensorEventListener l, Sensor s, int r, Handler h) {
        HookLogger.log(PrivacyApiEnum.LISTEN_TO_SENSOR.getMessage());
        // The boolean from the hook is returned as is; the rate r and the Handler h are only
        // forwarded.
        return sensorHook.registerListener(m, l, s, r, h);
    }

    public static Location getLastKnownLocation(LocationManager m, String p) {
        HookLogger.log(PrivacyApiEnum.GET_LAST_KNOWNLOCATION.getMessage());
        return locationHook.getLastKnownLocation(m, p);
    }

    public static void requestLocationUpdates(LocationManager m, String p, long mTime, float dis, LocationListener l) {
        HookLogger.log(PrivacyApiEnum.REQUEST_LOCATION_CHANGE.getMessage());
        // This and the Looper variant below log the same REQUEST_LOCATION_CHANGE message, so the
        // log alone cannot tell which overload was used.
        locationHook.requestLocationUpdates(m, p, mTime, dis, l);
    }
    public static void requestLocationUpdatesLooper(LocationManager m, String p, long mTime, float dis, LocationListener l, Looper looper) {
        HookLogger.log(PrivacyApiEnum.REQUEST_LOCATION_CHANGE.getMessage());
        locationHook.requestLocationUpdatesLooper(m, p, mTime, dis, l, looper);
    }

    public static List<CellInfo> getAllCellInfo(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_ALL_CELL_INFO.getMessage());
        return telephonyHook.getAllCellInfo(t);
    }

    public static String getNetworkOperator(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_OPERATOR_FOR_PHONE.getMessage());
        return telephonyHook.getNetworkOperator(t);
    }

    public static String getDeviceId(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_DEVICE_ID.getMessage());
        return telephonyHook.getDeviceId(t);
    }
    public static String getDeviceIdForSlot(TelephonyManager t, int index) {
        // Slot forms append the index to the shared message. For index 1 the entry ends in "index
        // = 1", while the no-slot getDeviceId logs the bare message.
        HookLogger.log(PrivacyApiEnum.GET_DEVICE_ID.getMessage() + "index = " + index);
        return telephonyHook.getDeviceIdForSlot(t, index);
    }

    public static String getMeid(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_MEID.getMessage());
        return telephonyHook.getMeid(t);
    }

    public static String getMeidForSlot(TelephonyManager t, int index) {
        HookLogger.log(PrivacyApiEnum.GET_MEID.getMessage() + "index = " + index);
        return telephonyHook.getMeidForSlot(t, index);
    }

    public static String getSubscriberId(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_IMSI.getMessage());
        return telephonyHook.getSubscriberId(t);
    }
    public static String getSubscriberIdForSlot(TelephonyManager t, int index) {
        // Unlike the IMEI, MEID and device-id slot forms, which reuse their single-form enum, the
        // IMSI slot form logs a separate GET_IMSI_INDEX message.
        HookLogger.log(PrivacyApiEnum.GET_IMSI_INDEX.getMessage() + "index = " + index);
        return telephonyHook.getSubscriberIdForSlot(t, index);
    }

    public static String getImei(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_IMEI.getMessage());
        return telephonyHook.getImei(t);
    }
    public static String getImeiForSlot(TelephonyManager t, int index) {
        HookLogger.log(PrivacyApiEnum.GET_IMEI.getMessage() + "index = " + index);
        return telephonyHook.getImeiForSlot(t, index);
    }

    public static String getNetworkOperatorName(@NonNull TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_NETWORK_OPERATION_NAME.getMessage());
        return telephonyHook.getNetworkOperatorName(t);
    }

    public static String getSimOperator(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_SIM_OPERATOR.getMessage());
        return telephonyHook.getSimOperator(t);
    }

    public static String getSimCountryIso(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_SIM_COUNTRY_ISO_FOR_PHONE.getMessage());
        return telephonyHook.getSimCountryIso(t);
    }

    public static String getSimOperatorName(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_SIM_OPERATOR_NAME_FOR_PHONE.getMessage());
        return telephonyHook.getSimOperatorName(t);
    }

    public static String getSimSerialNumber(TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_SIM_SERIALNUMBER.getMessage());
        return telephonyHook.getSimSerialNumber(t);
    }

    public static int getSimState(@NonNull TelephonyManager t) {
        HookLogger.log(PrivacyApiEnum.GET_SIM_STATE.getMessage());
        return telephonyHook.getSimState(t);
    }
    public static int getSimStateForSlot(@NonNull TelephonyManager t, int index) {
        HookLogger.log(PrivacyApiEnum.GET_SIM_STATE.getMessage() + "index = " + index);
        // Same pattern as the other slot methods: a shared GET_SIM_STATE message plus the index,
        // then the hook's int state.
        return telephonyHook.getSimStateForSlot(t, index);
    }

    public static String getBuildSerial() {
        HookLogger.log(PrivacyApiEnum.GET_SERIAL.getMessage());
        // Takes no TelephonyManager, yet still goes through telephonyHook; GET_SERIAL marks the
        // Build-based serial read.
        return telephonyHook.getBuildSerial();
    }


    public static String getSystemSerial() {
        // The second serial path logs GET_SERIAL_FOR_LESS_N, which keeps it distinct from
        // getBuildSerial in the log.
        HookLogger.log(PrivacyApiEnum.GET_SERIAL_FOR_LESS_N.getMessage());
        return telephonyHook.getSystemSerial();
    }

    public static boolean isWifiEnabled(@NonNull WifiManager t) {
        HookLogger.log(PrivacyApiEnum.IS_WIFI_ENABLED.getMessage());
        return wifiHook.isWifiEnabled(t);
    }

    public static List<ScanResult> getScanResults(@NonNull WifiManager t) {
        HookLogger.log(PrivacyApiEnum.GET_SCAN_RESULTS.getMessage());
        // The scan list comes straight from wifiHook; an empty or null result is passed to the
        // caller unchanged.
        return wifiHook.getScanResults(t);
    }

    public static int getWifiState(@NonNull WifiManager t) {
        HookLogger.log(PrivacyApiEnum.GET_WIFI_STATE.getMessage());
        return wifiHook.getWifiState(t);
    }

    public static byte[] getHardwareAddress(@NonNull NetworkInterface n) throws SocketException {
        HookLogger.log(PrivacyApiEnum.GET_HARDWARE_ADDRESS.getMessage());
        // A SocketException thrown by the hook propagates to the caller after the log entry has
        // already been written.
        return networkInfoHook.getHardwareAddress(n);
    }

    public static void listen(TelephonyManager t, PhoneStateListener l, int e) {
        HookLogger.log(PrivacyApiEnum.LISTEN_TO_TELEPHONE.getMessage());
        // The event mask e is forwarded as given; callbacks reach the PhoneStateListener through
        // the hook.
        telephonyHook.listen(t, l, e);
    }

    public static void startScan(BluetoothLeScanner scanner, List<ScanFilter> filters, ScanSettings settings, ScanCallback scb) {
        HookLogger.log(PrivacyApiEnum.BLUETOOTH_START_SCAN.getMessage());
        bluetoothHook.startScan(scanner, filters, settings, scb);
    }
    public static PackageInfo getPackageInfo(@NonNull PackageManager p, @NonNull String pkg, int flags)
            throws PackageManager.NameNotFoundException {
        HookLogger.log(PrivacyApiEnum.GET_PACKAGE_INFO.getMessage());
        // NameNotFoundException from the hook propagates after logging; the flags are forwarded
        // unchanged.
        return extraHook.getPackageInfo(p, pkg, flags);
    }

}
