/*
 * Routes reflectively invoked platform methods to replaceable handlers. invoke matches each call
 * by the receiver's type, the method name, and the number and types of arguments, then hands a
 * recognised call to a static helper. Every other call runs the real method through reflection.
 * Each setter other than setAccountApi replaces the handler for one area. For all but the Wi-Fi
 * manager, passing null reinstalls multiPrivacyApi.
 */
package cn.albevex.hookapi;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.base.IAccountApi;
import cn.albevex.hookapi.base.IApplicationApi;
import cn.albevex.hookapi.base.IClipboardApi;
import cn.albevex.hookapi.api.WifiInfoApi;
import cn.albevex.hookapi.base.IIdentifierApi;
import cn.albevex.hookapi.base.ILocationApi;
import cn.albevex.hookapi.base.ISensorApi;
import cn.albevex.hookapi.base.ITelephonyApi;
import cn.albevex.hookapi.base.IWifiManagerApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

@SuppressLint("HardwareIds")
public class PrivacyApiHook extends PrivacyApiHookStub {

    public static void setAccountApi(IAccountApi accountApi) {
    }

    public static void setApplicationApi(IApplicationApi applicationApi) {
        // A null argument does not clear the field: it reinstalls multiPrivacyApi as the handler.
        // The setters below follow the same rule, apart from the Wi-Fi manager one.
        PrivacyApiHook.applicationApi = applicationApi == null ? multiPrivacyApi : applicationApi;
    }

    public static void setClipboardApi(IClipboardApi clipboardApi) {
        PrivacyApiHook.clipboardApi = clipboardApi == null ? multiPrivacyApi : clipboardApi;
    }

    public static void setIdentifierApi(IIdentifierApi identifierApi) {
        PrivacyApiHook.identifierApi = identifierApi == null ? multiPrivacyApi : identifierApi;
    }

    public static void setIpApi(WifiInfoApi ipApi) {
        PrivacyApiHook.ipApi = ipApi == null ? multiPrivacyApi : ipApi;
    }

    public static void setLocationApi(ILocationApi locationApi) {
        PrivacyApiHook.locationApi = locationApi == null ? multiPrivacyApi : locationApi;
    }

    public static void setSensorApi(ISensorApi sensorApi) {
        PrivacyApiHook.sensorApi = sensorApi == null ? multiPrivacyApi : sensorApi;
    }

    public static void setTelephonyApi(ITelephonyApi telephonyApi) {
        PrivacyApiHook.telephonyApi = telephonyApi == null ? multiPrivacyApi : telephonyApi;
    }

    //传入 null 时保留当前实现
    public static void setWifiManagerApi(IWifiManagerApi wifiManagerApi) {
        PrivacyApiHook.wifiManagerApi = wifiManagerApi == null ? PrivacyApiHook.wifiManagerApi : wifiManagerApi;
    }


    /**
     * content is the receiver of the reflected call and args are its arguments. Each branch
     * requires an exact argument shape: for example, getDeviceId with one Integer goes to
     * getDeviceIdByIndex, while any other shape falls through to the real method.
     * InvocationTargetException wrapping a failure of the real method propagates, as do
     * SocketException and NameNotFoundException from helpers.
     */
    public static Object invoke(Method method, Object content, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, SocketException, PackageManager.NameNotFoundException {
        //获取 Mac 地址
        if (content instanceof WifiInfo) {
            if ("getMacAddress".equals(method.getName()) && args.length == 0) {
                return getMacAddress((WifiInfo) content);
            }
            if ("getIpAddress".equals(method.getName()) && args.length == 0) {
                return getIpAddress((WifiInfo) content);
            }
            // Matching uses the platform method name, compared case-sensitively. That is why
            // getSSID maps to getWifiSsid and getBSSID maps to getWifiBssid.
            if ("getSSID".equals(method.getName()) && args.length == 0) {
                return getWifiSsid((WifiInfo) content);
            }
            if ("getBSSID".equals(method.getName()) && args.length == 0) {
                return getWifiBssid((WifiInfo) content);
            }
        }

        if (content instanceof NetworkInterface) {
            if ("getHardwareAddress".equals(method.getName()) && args.length == 0) {
                return getHardwareAddress((NetworkInterface) content);
            }
        }
        //获取IMEI
        if (content instanceof TelephonyManager) {
            if ("getDeviceId".equals(method.getName()) && args.length == 0) {
                return getDeviceId((TelephonyManager) content);
            }
            // Indexed variants need args[0] to be a boxed Integer. Any other argument type skips
            // the branch and reaches the real method.
            if ("getDeviceId".equals(method.getName()) && args.length == 1 && args[0] instanceof Integer) {
                return getDeviceIdByIndex((TelephonyManager) content, (Integer) args[0]);
            }
            if ("getImei".equals(method.getName()) && args.length == 0) {
                return getImei((TelephonyManager) content);
            }
            if ("getImei".equals(method.getName()) && args.length == 1 && args[0] instanceof Integer) {
                return getImeiByIndex((TelephonyManager) content, (Integer) args[0]);
            }

            if ("getMeid".equals(method.getName()) && args.length == 0) {
                return getMeid((TelephonyManager) content);
            }
            if ("getMeid".equals(method.getName()) && args.length == 1 && args[0] instanceof Integer) {
                return getMeidByIndex((TelephonyManager) content, (Integer) args[0]);
            }
            // On TelephonyManager, getSubscriberId returns the IMSI, which is why it maps to
            // getImsi and getImsiByIndex.
            if ("getSubscriberId".equals(method.getName()) && args.length == 0) {
                return getImsi((TelephonyManager) content);
            }
            if ("getSubscriberId".equals(method.getName()) && args.length == 1 && args[0] instanceof Integer) {
                return getImsiByIndex((TelephonyManager) content, (Integer) args[0]);
            }
            // getNetworkOperator is routed to getOperatorForPhone, not to a helper of the same
            // name.
            if ("getNetworkOperator".equals(method.getName()) && args.length == 0) {
                return getOperatorForPhone((TelephonyManager) content);
            }
            if ("getSimSerialNumber".equals(method.getName()) && args.length == 0) {
                return getSimSerialNumber((TelephonyManager) content);
            }
            if ("getSimCountryIso".equals(method.getName()) && args.length == 0) {
                return getSimCountryIso((TelephonyManager) content);
            }
            if ("getSimOperatorName".equals(method.getName()) && args.length == 0) {
                return getSimOperatorName((TelephonyManager) content);
            }
            if ("getSimState".equals(method.getName()) && args.length == 0) {
                return getSimState((TelephonyManager) content);
            }
            if ("getSimState".equals(method.getName()) && args.length == 1 && args[0] instanceof Integer) {
                return getSimStateByIndex((TelephonyManager) content, (Integer) args[0]);
            }
            if ("getNetworkOperatorName".equals(method.getName()) && args.length == 0) {
                return getNetworkOperatorName((TelephonyManager) content);
            }
        }
        //获取SERIAL
        if ("getSerial".equals(method.getName()) && args.length == 0) {
            if ("android.os.Build".equals(method.getDeclaringClass().getName())) {
                return getSerial();
            }
        }
        // Only the declaring class and a single argument equal to ro.serialno are checked, not the
        // method name. Any one-argument SystemProperties call with that key therefore returns the
        // legacy serial, and other keys fall through.
        if ("android.os.SystemProperties".equals(method.getDeclaringClass().getName())) {
            if (args.length == 1) {
                if ("ro.serialno".equals(args[0])){
                    return getSerialLegacy();
                }
            }
        }

        if (content instanceof PackageManager) {
            // Only the two-argument form with a String first argument and Integer flags is
            // routed. Other getPackageInfo overloads fall through.
            if ("getPackageInfo".equals(method.getName()) && args.length == 2 && args[0] instanceof String && args[1] instanceof Integer){
                return getPackageInfo((PackageManager)content, (String) args[0], (Integer) args[1]);
            }
        }

        if(content instanceof WifiManager) {
            // Only the no-argument getScanResults is routed. Other WifiManager methods, such as
            // getWifiState, are invoked directly below.
            if("getScanResults".equals(method.getName()) && args.length == 0){
                return getScanResults((WifiManager)content);
            }
        }
        //其他方法直接调用原方法
        return method.invoke(content, args);
    }

}
