/*
 * Reflective calls on privacy-sensitive methods are redirected into the logging facade.
 * invokeHooked takes the Method about to be called, its receiver and its arguments, then tests the
 * receiver type, method name and argument count and types in a fixed order. On the first match it
 * calls the matching PrivacyApi static method, which logs and then uses the current hook, and
 * returns that result boxed as Object. Anything unmatched is invoked normally. The setters swap
 * PrivacyApi's static slots, and any null installs the shared dispatcher instead.
 */
package cn.albevex.hookapi;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.api.BleScanApi;
import cn.albevex.hookapi.api.ClipboardApi;
import cn.albevex.hookapi.api.HookMarker;
import cn.albevex.hookapi.api.PackageQuery;
import cn.albevex.hookapi.api.WifiInfoApi;
import cn.albevex.hookapi.api.SettingsApi;
import cn.albevex.hookapi.api.LocationApi;
import cn.albevex.hookapi.api.SensorApi;
import cn.albevex.hookapi.api.TelephonyApi;
import cn.albevex.hookapi.api.WifiManagerApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Suppresses Android lint's HardwareIds warnings for this class, which refers to
 * hardware-identifier getters by name.
 */
@SuppressLint("HardwareIds")
public class ReflectionHookInvoker extends PrivacyApi{

    /**
     * 反射方式防隐私保护权限检测
     * 注意，只限制部分方法
     */
    public static Object invokeHooked(Method old, Object base, Object... args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException,
            SocketException, PackageManager.NameNotFoundException {
        // Matching uses the method name and argument count only, not the parameter types. A
        // WifiInfo call whose name fails every test here falls through to the later checks and
        // finally to the plain invoke.
        if (base instanceof WifiInfo) {
            if ("getMacAddress".equals(old.getName()) && args.length == 0) {
                return getMacAddress(((WifiInfo) base));
            } else if ("getIpAddress".equals(old.getName()) && args.length == 0) {
                // The int result of getIpAddress is autoboxed to Integer, matching what
                // Method.invoke would return for that primitive.
                return getIpAddress(((WifiInfo) base));
            } else if ("getSSID".equals(old.getName()) && args.length == 0) {
                return getSsid(((WifiInfo) base));
            } else if ("getBSSID".equals(old.getName()) && args.length == 0) {
                return getBssid(((WifiInfo) base));
            }
        }
        if (base instanceof NetworkInterface) {
            if ("getHardwareAddress".equals(old.getName()) && args.length == 0) {
                return getHardwareAddress((NetworkInterface) base);
            }
        }
        if (base instanceof TelephonyManager) {
            if ("getDeviceId".equals(old.getName()) && args.length == 0) {
                return getDeviceId(((TelephonyManager) base));
            } else if ("getDeviceId".equals(old.getName()) && args.length == 1 && (args[0] instanceof Integer)) {
                return getDeviceIdForSlot(((TelephonyManager) base), (Integer) args[0]);
            } else if ("getImei".equals(old.getName()) && args.length == 0) {
                return getImei(((TelephonyManager) base));
            } else if ("getImei".equals(old.getName()) && args.length == 1 && (args[0] instanceof Integer)) {
                return getImeiForSlot(((TelephonyManager) base), (Integer) args[0]);
            } else if ("getMeid".equals(old.getName()) && args.length == 0) {
                return getMeid(((TelephonyManager) base));
            } else if ("getMeid".equals(old.getName()) && args.length == 1 && (args[0] instanceof Integer)) {
                return getMeidForSlot(((TelephonyManager) base), (Integer) args[0]);
            } else if ("getSubscriberId".equals(old.getName()) && args.length == 0 ) {
                return getSubscriberId((TelephonyManager) base);
            } else if ("getSubscriberId".equals(old.getName()) && args.length == 1 && (args[0] instanceof Integer)) {
                return getSubscriberIdForSlot((TelephonyManager) base, (Integer) args[0]);
            } else if ("getNetworkOperator".equals(old.getName()) && args.length == 0) {
                return getNetworkOperator((TelephonyManager) base);
            } else if ("getSimSerialNumber".equals(old.getName()) && args.length == 0) {
                return getSimSerialNumber((TelephonyManager) base);
            } else if ("getSimCountryIso".equals(old.getName()) && args.length == 0) {
                return getSimCountryIso((TelephonyManager) base);
            } else if ("getSimOperatorName".equals(old.getName()) && args.length == 0) {
                return getSimOperatorName((TelephonyManager) base);
            } else if ("getSimState".equals(old.getName()) && args.length == 0) {
                return getSimState((TelephonyManager) base);
            } else if ("getSimState".equals(old.getName()) && args.length == 1 && (args[0] instanceof Integer)) {
                return getSimStateForSlot((TelephonyManager) base, (Integer) args[0]);
            }else if ("getNetworkOperatorName".equals(old.getName()) && args.length == 0) {
                return getNetworkOperatorName((TelephonyManager) base);
            }
        }
        // Requires the declaring class to be android.os.Build and ignores base, so the match holds
        // whatever receiver is passed in.
        if ("getSerial".equals(old.getName()) && args.length == 0 && "android.os.Build".equals(old.getDeclaringClass().getName())) {
            return getBuildSerial();
        }
        // Any single-argument method of SystemProperties whose argument equals "ro.serialno" gets
        // the hooked serial, whatever the method's name; other keys reach the real method.
        if ("android.os.SystemProperties".equals(old.getDeclaringClass().getName()) && args.length == 1 && "ro.serialno".equals(args[0])) {
            return getSystemSerial();
        }
        // Only the two-argument overload is redirected; the int flags arrive boxed, so they are
        // checked as Integer before unboxing.
        if (base instanceof PackageManager && "getPackageInfo".equals(old.getName()) && args.length == 2 && args[0] instanceof String && args[1] instanceof Integer) {
            return getPackageInfo((PackageManager) base, (String) args[0], (Integer) args[1]);
        }
        if (base instanceof WifiManager && "getScanResults".equals(old.getName()) && args.length == 0) {
            return getScanResults((WifiManager) base);
        }
        // Fallback path; an exception thrown by the real method reaches the caller wrapped in
        // InvocationTargetException, as reflection does.
        return old.invoke(base, args);
    }

    public static void setProcessHook(PackageQuery processHook) {
        // A null argument resets the slot to the dispatcher, which forwards to its own
        // PackageQueryImpl instance rather than to the object the field first held.
        PrivacyApi.processHook = processHook == null ? dispatcher : processHook;
    }

    public static void setClipboardHook(ClipboardApi clipboardHook) {
        PrivacyApi.clipboardHook = clipboardHook == null ? dispatcher : clipboardHook;
    }

    public static void setNetworkInfoHook(WifiInfoApi networkInfoHook) {
        PrivacyApi.networkInfoHook = networkInfoHook == null ? dispatcher : networkInfoHook;
    }

    public static void setSettingsHook(SettingsApi hook) {
        PrivacyApi.settingsHook = hook == null ? dispatcher : hook;
    }

    public static void setLocationHook(LocationApi locationHook) {
        PrivacyApi.locationHook = locationHook == null ? dispatcher : locationHook;
    }

    public static void setSensorHook(SensorApi sensorHook) {
        PrivacyApi.sensorHook = sensorHook == null ? dispatcher : sensorHook;
    }

    public static void setBluetoothHook(BleScanApi bluetoothHook) {
        PrivacyApi.bluetoothHook = bluetoothHook == null ? dispatcher : bluetoothHook;
    }

    public static void setTelephonyHook(TelephonyApi telephonyHook) {
        // The telephony slot covers every TelephonyManager branch in invokeHooked, plus both
        // serial checks.
        PrivacyApi.telephonyHook = telephonyHook == null ? dispatcher : telephonyHook;
    }

    public static void setWifiHook(WifiManagerApi wifiHook) {
        PrivacyApi.wifiHook = wifiHook == null ? dispatcher : wifiHook;
    }

    public static void configure(HookMarker hook) {}
}
