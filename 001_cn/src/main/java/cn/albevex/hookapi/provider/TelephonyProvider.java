/*
 * Wraps TelephonyManager and device-serial lookups behind ITelephonyApi, mostly by passing each
 * call to the manager the caller supplies and returning its value unchanged. Two methods use
 * reflection instead: the per-subscription subscriber ID calls getSubscriberId(int) found on the
 * manager's class, and the legacy serial reads a system property through the hidden
 * SystemProperties class. Those reflective paths catch every exception, print it and return a
 * default, while the direct calls let platform exceptions propagate. No state is kept, so calls
 * may come in any order.
 */
package cn.albevex.hookapi.provider;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.base.ExcludeWeave;
import cn.albevex.hookapi.base.ITelephonyApi;

import java.lang.reflect.Method;
import java.util.List;

/**
 * HardwareIds is suppressed for the whole class because several methods return device or SIM
 * identifiers.
 */
@SuppressLint("HardwareIds")
public class TelephonyProvider implements ITelephonyApi, ExcludeWeave {
    /**
     * The which argument is a bit mask of PhoneStateListener LISTEN_ flags selecting the events
     * delivered to listener.
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public void listenToTelephony(@NonNull TelephonyManager telephonyManager, PhoneStateListener listener, int which) {
        telephonyManager.listen(listener, which);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getMeidByIndex(@NonNull TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getMeid(slotIndex);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getDeviceIdByIndex(@NonNull TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getDeviceId(slotIndex);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getImeiByIndex(@NonNull TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getImei(slotIndex);
    }

    /**
     * The parameter here is a subscription ID, not a slot index like the other ByIndex methods
     * take.
     */
    @Override
    public String getImsiByIndex(@NonNull TelephonyManager telephonyManager, int subId) {
        String ret;
        try {
            Method method;
            Class c = telephonyManager.getClass();
            // getDeclaredMethod looks only on the manager's runtime class, so a subclass that does
            // not itself declare getSubscriberId(int) lands in the catch and yields null.
            method = c.getDeclaredMethod("getSubscriberId", new Class[]{int.class});
            method.setAccessible(true);
            return (String) method.invoke(telephonyManager, new Object[]{subId});
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the method being absent or throwing, is printed and reported
            // as null.
            ret = null;
        }
        return ret;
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
    public List<CellInfo> getCellInfo(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getAllCellInfo();
    }

    @Override
    public String getNetworkOperatorName(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperatorName();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getImsi(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSubscriberId();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSimSerialNumber(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimSerialNumber();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getOperatorForPhone(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getNetworkOperator();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getImei(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getImei();
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSimCountryIso(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimCountryIso();
    }

    @SuppressLint("NewApi")
    @Override
    public int getSimStateByIndex(@NonNull TelephonyManager telephonyManager, int slotIndex) {
        return telephonyManager.getSimState(slotIndex);
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSerial() {
        // Build.getSerial needs the phone-state permission at run time; the suppression above only
        // hides the lint warning.
        return Build.getSerial();
    }

    @SuppressLint({"PrivateApi", "HardwareIds"})
    @Override
    public String getSerialLegacy() {
        String ret;
        try {
            // SystemProperties is a hidden platform class, so it is found by name and its static
            // get(String) is called with the ro.serialno key; the class object passed as receiver
            // is ignored for a static method.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Reached only on failure, and returns the empty string rather than null, unlike
        // getImsiByIndex.
        ret = "";
        return ret;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @Override
    public String getSimOperatorName(@NonNull TelephonyManager telephonyManager) {
        return telephonyManager.getSimOperatorName();
    }
}
