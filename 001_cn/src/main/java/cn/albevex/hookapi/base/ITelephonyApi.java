package cn.albevex.hookapi.base;

import android.support.annotation.NonNull;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Telephone related privacy interface
 */
public interface ITelephonyApi {

    /**
     * Takes no TelephonyManager argument, unlike most methods here. getSerialLegacy has the same
     * shape.
     */
    String getSerial();

    String getSerialLegacy();

    String getDeviceId(@NonNull TelephonyManager telephonyManager);

    /**
     * Get the device ID of the specified SIM card
     * @param telephonyManager TelephonyManager object
     * @param slotId slotId
     * @return Device ID
     */
    String getDeviceIdByIndex(@NonNull TelephonyManager telephonyManager, int slotId);

    String getImei(@NonNull TelephonyManager telephonyManager);

    /**
     * Get the IMEI of the specified SIM card
     * @param telephonyManager TelephonyManager object
     * @param slotId slotId
     * @return IMEI
     */
    String getImeiByIndex(@NonNull TelephonyManager telephonyManager, int slotId);

    String getMeid(@NonNull TelephonyManager telephonyManager);

    /**
     * slotId selects the SIM slot, as in the other ByIndex methods.
     */
    String getMeidByIndex(@NonNull TelephonyManager telephonyManager, int slotId);

    /**
     * Get the operator for the phone
     * @param telephonyManager TelephonyManager object
     * @return Operator name
     */
    String getOperatorForPhone(@NonNull TelephonyManager telephonyManager);

    String getSimCountryIso(@NonNull TelephonyManager telephonyManager);

    String getSimOperator(@NonNull TelephonyManager telephonyManager);

    /**
     * Get SIM operator name
     * @param telephonyManager TelephonyManager object
     * @return Operator name
     */
    String getSimOperatorName(@NonNull TelephonyManager telephonyManager);

    String getSimSerialNumber(@NonNull TelephonyManager telephonyManager);

    /**
     * Get SIM card status
     * @param telephonyManager TelephonyManager object
     * @return SIM card status
     */
    int getSimState(@NonNull TelephonyManager telephonyManager);

    /**
     * Get SIM card status
     * @param telephonyManager TelephonyManager object
     * @param slotId slotId
     * @return SIM card status
     */
    int getSimStateByIndex(@NonNull TelephonyManager telephonyManager, int slotId);

    String getImsi(@NonNull TelephonyManager telephonyManager);
    /**
     * Takes a subscription id, not a slot id like the other ByIndex methods, so the two kinds of
     * number must not be mixed up.
     */
    String getImsiByIndex(@NonNull TelephonyManager telephonyManager,
        int subscriptionId);
    /**
     * events is passed as given, as a set of PhoneStateListener LISTEN_ flags.
     */
    void listenToTelephony(@NonNull TelephonyManager telephonyManager,
        PhoneStateListener phoneStateListener, int events);
    String getNetworkOperatorName(@NonNull TelephonyManager telephonyManager);
    List<CellInfo> getCellInfo(@NonNull TelephonyManager telephonyManager);
}
