/*
 * Declares getters for SIM, network-operator, subscriber and device identifiers, a cell-info query
 * and a phone-state listener registration. Most take the TelephonyManager as their first argument.
 * Slot variants take an extra slot index, and the two serial getters take no argument.
 */
package cn.albevex.hookapi.api;

import android.support.annotation.NonNull;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;

public interface TelephonyApi {

    String getSimOperator(@NonNull final TelephonyManager telephonyManager);

    int getSimState(@NonNull final TelephonyManager telephonyManager);

    List<CellInfo> getAllCellInfo(@NonNull final TelephonyManager telephonyManager);
    /**
     * The implementation reaches this slot overload by reflection and returns null if that fails,
     * so callers must handle null.
     */
    String getSubscriberIdForSlot( @NonNull final TelephonyManager telephonyManager,int slotId);

    String getNetworkOperatorName(@NonNull final TelephonyManager telephonyManager);

    String getSubscriberId(@NonNull final TelephonyManager telephonyManager);

    /**
     * The int selects which phone-state events the listener is registered for.
     */
    void listen(@NonNull final TelephonyManager telephonyManager,final PhoneStateListener phoneStateListener, int value);

    int getSimStateForSlot(@NonNull final TelephonyManager telephonyManager,int slotId);

    String getMeidForSlot(@NonNull final TelephonyManager telephonyManager, int slotId);

    /**
     * Takes no manager, because the implementation reads the serial from system properties rather
     * than from TelephonyManager.
     */
    String getSystemSerial();

    String getSimSerialNumber(@NonNull final TelephonyManager telephonyManager);

    String getDeviceIdForSlot(@NonNull final TelephonyManager telephonyManager, int slotId);

    String getNetworkOperator(@NonNull final TelephonyManager telephonyManager);

    String getImei(@NonNull final TelephonyManager telephonyManager);

    /**
     * Also takes no manager, but reads the serial through Build, a different source than
     * getSystemSerial.
     */
    String getBuildSerial();

    String getImeiForSlot(@NonNull final TelephonyManager telephonyManager, int slotId);

    String getSimCountryIso(@NonNull final TelephonyManager telephonyManager);

    String getSimOperatorName(@NonNull final TelephonyManager telephonyManager);

    String getMeid(@NonNull final TelephonyManager telephonyManager);

    String getDeviceId(@NonNull final TelephonyManager telephonyManager);

}
