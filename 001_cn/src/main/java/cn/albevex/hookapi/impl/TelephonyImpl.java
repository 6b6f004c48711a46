package cn.albevex.hookapi.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.api.TelephonyApi;

import java.lang.reflect.Method;
import java.util.List;

/**
 * This class-level HardwareIds suppression covers every identifier getter below. Most methods
 * forward straight to TelephonyManager or Build, but two use reflection: getSubscriberIdForSlot
 * calls a slot overload, and getSystemSerial reads a system property. Both log and swallow any
 * exception. The first then returns null and the second returns the empty string.
 */
@SuppressLint("HardwareIds")
public class TelephonyImpl implements TelephonyApi {
    @Override
    public String getSimOperator(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimOperator();
    }

    @Override
    public int getSimState(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimState();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public List<CellInfo> getAllCellInfo(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getAllCellInfo();
    }

    @Override
    public String getSubscriberIdForSlot(@NonNull final TelephonyManager telephonyManager, int slotId) {
        // Starts as null, so any failure below yields null instead of an exception.
        String subscriberId = null;
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses. If
            // the manager's runtime class does not declare this overload, control falls into the
            // catch.
            Method m = telephonyManager.getClass().getDeclaredMethod(
                    "getSubscriberId", new Class[]{int.class});
            // Makes the call proceed even if the overload is not public.
            m.setAccessible(true);
            // The slot index is boxed into the argument array, and a null result passes through
            // the cast as null.
            subscriberId = (String) m.invoke(telephonyManager, new Object[]{slotId});
        } catch (Exception e) {
            // Reflection and invocation failures alike are printed and swallowed here.
            e.printStackTrace();
        }
        return subscriberId;
    }

    @Override
    public String getNetworkOperatorName(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperatorName();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSubscriberId(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSubscriberId();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void listen(@NonNull TelephonyManager telephonyManager, PhoneStateListener phoneStateListener, int value) {
        telephonyManager.listen(phoneStateListener, value);
    }

    @SuppressLint("NewApi")
    @Override
    public int getSimStateForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        // Slot overloads are called directly, with no API-level check, so the platform decides
        // what an invalid slot does.
        return telephonyManager.getSimState(slotId);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getMeidForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyManager.getMeid(slotId);
    }

    @SuppressLint({"PrivateApi", "HardwareIds"})
    @Override
    public String getSystemSerial() {
        // Defaults to the empty string, so a failure returns that rather than null, unlike
        // getSubscriberIdForSlot.
        String serial = "";
        try {
            // SystemProperties is looked up by name because it is not in the public SDK.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is static, so invoke ignores the class passed as receiver. The key ro.serialno
            // names the property being read.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSimSerialNumber(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimSerialNumber();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getDeviceIdForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyManager.getDeviceId(slotId);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getNetworkOperator(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperator();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getImei(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getImei();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getBuildSerial() {
        // Uses Build.getSerial, a separate source from the system property read in
        // getSystemSerial.
        return Build.getSerial();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getImeiForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return telephonyManager.getImei(slotId);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSimCountryIso(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimCountryIso();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSimOperatorName(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimOperatorName();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getMeid(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getMeid();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getDeviceId(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }
}
