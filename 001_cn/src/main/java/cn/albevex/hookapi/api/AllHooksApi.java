/*
 * Joins the eleven wrapper interfaces into one type, so that a single object can provide every
 * call they declare.
 */
package cn.albevex.hookapi.api;

public interface AllHooksApi extends
        WifiInfoApi,
        TelephonyApi,
        SettingsApi,
        LocationApi,
        PackageQuery,
        BleScanApi,
        HookMarker,
        SensorApi,
        ClipboardApi,
        PackageInfoApi,
        WifiManagerApi {
}
