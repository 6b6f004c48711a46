package cn.albevex.privacy.hook;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.impl.TelephonyImpl;

import app.privacy.PermissionUtils;

import java.util.Collections;
import java.util.List;

/**
 * Installed by HookManager with setTelephonyHook. Until the user agrees to the privacy policy no
 * SIM, operator, cell or device identifier is read: strings come back null, states unknown, lists
 * empty, and listen registers nothing. After agreement every call goes to TelephonyImpl.
 */
@SuppressLint("HardwareIds")
public class ServiceHook extends TelephonyImpl {

    private static boolean heldBack() {
        return !PermissionUtils.isUserAgreed();
    }

    @Override
    public String getSimOperator(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getSimOperator(telephonyManager);
    }

    @Override
    public int getSimState(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? TelephonyManager.SIM_STATE_UNKNOWN : super.getSimState(telephonyManager);
    }

    @Override
    public List<CellInfo> getAllCellInfo(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? Collections.<CellInfo>emptyList() : super.getAllCellInfo(telephonyManager);
    }

    @Override
    public String getSubscriberIdForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return heldBack() ? null : super.getSubscriberIdForSlot(telephonyManager, slotId);
    }

    @Override
    public String getNetworkOperatorName(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getNetworkOperatorName(telephonyManager);
    }

    @Override
    public String getSubscriberId(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getSubscriberId(telephonyManager);
    }

    @Override
    public void listen(@NonNull TelephonyManager telephonyManager, PhoneStateListener phoneStateListener, int value) {
        if (!heldBack()) {
            super.listen(telephonyManager, phoneStateListener, value);
        }
    }

    @Override
    public int getSimStateForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return heldBack() ? TelephonyManager.SIM_STATE_UNKNOWN : super.getSimStateForSlot(telephonyManager, slotId);
    }

    @Override
    public String getMeidForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return heldBack() ? null : super.getMeidForSlot(telephonyManager, slotId);
    }

    @Override
    public String getSystemSerial() {
        return heldBack() ? null : super.getSystemSerial();
    }

    @Override
    public String getSimSerialNumber(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getSimSerialNumber(telephonyManager);
    }

    @Override
    public String getDeviceIdForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return heldBack() ? null : super.getDeviceIdForSlot(telephonyManager, slotId);
    }

    @Override
    public String getNetworkOperator(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getNetworkOperator(telephonyManager);
    }

    @Override
    public String getImei(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getImei(telephonyManager);
    }

    @Override
    public String getBuildSerial() {
        return heldBack() ? null : super.getBuildSerial();
    }

    @Override
    public String getImeiForSlot(@NonNull TelephonyManager telephonyManager, int slotId) {
        return heldBack() ? null : super.getImeiForSlot(telephonyManager, slotId);
    }

    @Override
    public String getSimCountryIso(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getSimCountryIso(telephonyManager);
    }

    @Override
    public String getSimOperatorName(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getSimOperatorName(telephonyManager);
    }

    @Override
    public String getMeid(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getMeid(telephonyManager);
    }

    @Override
    public String getDeviceId(@NonNull TelephonyManager telephonyManager) {
        return heldBack() ? null : super.getDeviceId(telephonyManager);
    }
}
