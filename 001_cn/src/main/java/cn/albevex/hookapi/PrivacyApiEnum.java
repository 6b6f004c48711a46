/*
 * Catalog of privacy-sensitive platform calls. Each constant pairs an api string, a qualified
 * method or field name, with a Chinese message saying what was called and what data it reads. Both
 * values are fixed at construction and exposed only through getters. The enum itself offers no
 * lookup from an api string to a constant. Some api strings carry extra text such as "(int index)"
 * or "(ro.serialno)", so they are not bare member names.
 */
package cn.albevex.hookapi;

/**
 * 敏感api
 *
 */
public enum PrivacyApiEnum {
    //获取mac地址
    GET_MAC_ADDRESS("android.net.wifi.WifiInfo.getMacAddress", "调用了获取MAC地址,WifiInfo.getMacAddress()"),
    //获取mac地址
    GET_HARDWARE_ADDRESS("java.net.NetworkInterface.getHardwareAddress", "调用了获取MAC地址,NetworkInterface.getHardwareAddress()"),
    //获取设备id
    GET_DEVICE_ID("android.telephony.TelephonyManager.getDeviceId", "调用了获取设备ID,TelephonyManager.getDeviceId()"),
    //获取imei
    GET_IMEI("android.telephony.TelephonyManager.getImei", "调用了获取IMEI,TelephonyManager.getImei()"),
    //获取meid
    GET_MEID("android.telephony.TelephonyManager.getMeid", "调用了获取MEID,TelephonyManager.getMeid()"),
    //获取imsi
    GET_IMSI("android.telephony.TelephonyManager.getSubscriberId", "调用了获取IMSI,TelephonyManager.getSubscriberId()"),
    //获取imsi
    GET_IMSI_INDEX("android.telephony.TelephonyManager.getSubscriberId(int index)", "调用了获取IMSI,TelephonyManager.getSubscriberId(int index)"),
    //获取主板信息
    GET_SECURE_ID("android.provider.Settings.Secure.getString", "调用了获取主板信息,Settings.Secure.getString()"),
    //获取主板信息
    GET_SECURE_ID1("android.provider.Settings.System.getString", "调用了获取主板信息,Settings.System.getString()"),
    //获取GPS信息
    GET_LAST_KNOWNLOCATION("android.location.LocationManager.getLastKnownLocation", "调用了获取GPS定位信息,LocationManager.getLastKnownLocation()"),
    //获取经纬度信息
    REQUEST_LOCATION_CHANGE("android.location.LocationManager.requestLocationUpdates", "调用了监听位置变化时获取定位信息,LocationManager.requestLocationUpdates()"),
    //ActivityManager.getRunningTasks
    REQUEST_RUNNING_TASK("android.app.ActivityManager.getRunningTasks", "调用了获取正在运行任务,ActivityManager.getRunningTasks"),
    /**
     * This and the following package-manager entries have no line comment; the message text is the
     * only description each carries.
     */
    GET_RUNNING_PROCESS("android.app.ActivityManager.getRunningAppProcesses", "调用正在运行进程，ActivityManager.getRunningAppProcesses"),
    /**
     * These name android.app.ApplicationPackageManager, the framework's concrete PackageManager
     * class, while GET_PACKAGE_INFO names android.content.pm.PackageManager. Matching on api text
     * therefore has to use the class named here.
     */
    GET_INSTALLED_APPLICATIONS("android.app.ApplicationPackageManager.getInstalledApplications", "调用了应用安装列表,ApplicationPackageManager.getInstalledApplications"),
    GET_INSTALL_PACKAGE("android.app.ApplicationPackageManager.getInstalledPackages", "调用了应用安装列表,ApplicationPackageManager.getInstalledPackages"),
    GET_INSTALL_MODULES("android.app.ApplicationPackageManager.getInstalledModules", "调用了应用安装列表,ApplicationPackageManager.getInstalledModules"),
    QUERY_INTENT_ACTIVITIES("android.app.ApplicationPackageManager.queryIntentActivities", "判断系统里是否有能解析指定Intent 的应用,ApplicationPackageManager.queryIntentActivities"),
    /**
     * This shares its message with the installed-list entries above, so only the api string tells
     * them apart.
     */
    GET_PACKAGE_FOR_UID("android.app.ApplicationPackageManager.getPackagesForUid", "调用了应用安装列表,ApplicationPackageManager.getPackagesForUid"),
    //获取IP地址
    GET_IP_ADDRESS("android.net.wifi.WifiInfo.getIpAddress", "调用了IP地址接口，WifiInfo.getIpAddress"),
    //获取SSID
    GET_WIFI_SSID("android.net.wifi.WifiInfo.getSSID", "调用了WIFI SSID接口，WifiInfo.getSSID"),
    /**
     * BSSID has its own constant next to SSID, with a message of the same form.
     */
    GET_WIFI_BSSID("android.net.wifi.WifiInfo.getBSSID", "调用了WIFI BSSID接口，WifiInfo.getBSSID"),
    //获取IP地址
    GET_INET_ADDRESS("java.net.NetworkInterface.getInetAddresses", "调用了IP地址接口，NetworkInterface.getInetAddresses"),
    //获取运营商
    GET_OPERATOR_FOR_PHONE("android.telephony.TelephonyManager.getNetworkOperator", "调用获取运营商接口，TelephonyManager.getNetworkOperator"),
    //监听电话
    LISTEN_TO_TELEPHONE("android.telephony.TelephonyManager.listen", "监听电话状态，telephony.TelephonyManager.listen"),
    //获取sim卡序列号
    GET_SIM_SERIALNUMBER("android.telephony.TelephonyManager.getSimSerialNumber", "获取SIM卡序列号，TelephonyManager.getSimSerialNumber"),
    //获取sim卡国家归属
    GET_SIM_COUNTRY_ISO_FOR_PHONE("android.telephony.TelephonyManager.getSimCountryIso", "获取SIM卡国家归属，TelephonyManager.getSimCountryIso"),
    //获取sim卡运营商
    GET_SIM_OPERATOR_NAME_FOR_PHONE("android.telephony.TelephonyManager.getSimOperatorName", "获取SIM卡运营商，TelephonyManager.getSimOperatorName"),
    /**
     * This has the same message as GET_SIM_OPERATOR_NAME_FOR_PHONE, so only the api text
     * distinguishes the two.
     */
    GET_SIM_OPERATOR("android.telephony.TelephonyManager.getSimOperator", "获取SIM卡运营商，TelephonyManager.getSimOperator"),
    //获取sim卡状态
    GET_SIM_STATE("android.telephony.TelephonyManager.getSimState", "获取SIM卡状态，TelephonyManager.getSimState"),
    //获取运营商名称
    GET_NETWORK_OPERATION_NAME("android.telephony.TelephonyManager.getNetworkOperatorName", "获取运营商名称，TelephonyManager.getNetworkOperatorName"),
    //获取基站信息
    GET_ALL_CELL_INFO("android.telephony.TelephonyManager.getAllCellInfo", "获取基站信息，TelephonyManager.getAllCellInfo"),
    //监听传感器
    LISTEN_TO_SENSOR("android.hardware.SensorManager.registerListener", "监听遥感器状态，android.hardware.SensorManager.registerListenern"),
    //获取账号信息
    GET_ACCOUNTS("android.accounts.AccountManager.getAccounts", "获取账号信息，android.accounts.AccountManager.getAccounts"),
    /**
     * This shares its message with GET_ACCOUNTS and differs only in the method named.
     */
    GET_ACCOUNTS_BY_TYPE("android.accounts.AccountManager.getAccountsByType", "获取账号信息，android.accounts.AccountManager.getAccountsByType"),
    //蓝牙扫描
    BLUETOOTH_START_SCAN("android.bluetooth.le.BluetoothLeScanner.startScan", "蓝牙扫描，android.bluetooth.le.BluetoothLeScanner.startScan"),
    //剪切板
    CLIPBOARD("android.content.ClipboardManager.getPrimaryClip", "获取粘贴板，android.content.ClipboardManager.getPrimaryClip"),
    //serial
    GET_SERIAL("android.os.Build.getSerial", "获取硬件序列号，android.os.Build.getSerial"),
    /**
     * This api names the static field Build.SERIAL rather than a method. The next entry names
     * SystemProperties.get together with its key in parentheses.
     */
    GET_SERIAL_FOR_N("android.os.Build.SERIAL", "获取硬件序列号，android.os.Build.SERIAL"),
    GET_SERIAL_FOR_LESS_N("android.os.SystemProperties.get(ro.serialno)", "获取硬件序列号，android.os.SystemProperties.get(ro.serialno)"),
    GET_PACKAGE_INFO("android.content.pm.PackageManager.getPackageInfo", "获取包信息，android.content.pm.PackageManager.getPackageInfo"),
    /**
     * The three WifiManager entries cover the scan list, the Wi-Fi state and the enabled flag.
     */
    GET_SCAN_RESULTS("android.net.wifi.WifiManager.getScanResults", "获取WIFI列表，android.net.wifi.WifiManager.getScanResults"),
    GET_WIFI_STATE("android.net.wifi.WifiManager.getWifiState", "获取WIFI状态，android.net.wifi.WifiManager.getWifiState"),
    IS_WIFI_ENABLED("android.net.wifi.WifiManager.isWifiEnable", "获取WIFI打开状态，android.net.wifi.WifiManager.isWifiEnable");
    /**
     * The exact text identifying a call, which for some constants includes a parameter or key in
     * parentheses.
     */
    private final String api;
    /**
     * Human-readable text describing the call, intended for output when that call is reported.
     */
    private final String message;



    /**
     * Enum constructors are implicitly private, so the constants listed above are the only
     * instances.
     */
    PrivacyApiEnum(String api, String message) {
        this.api = api;
        this.message = message;
    }

    public String getApi() {
        return api;
    }

    public String getMessage() {
        return message;
    }
}
