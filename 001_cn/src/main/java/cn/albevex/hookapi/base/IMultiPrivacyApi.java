/*
 * Combines every per-area privacy interface into one type, so a single implementation must provide
 * all of their methods.
 */
package cn.albevex.hookapi.base;

public interface IMultiPrivacyApi extends
    cn.albevex.hookapi.api.WifiInfoApi,
    ITelephonyApi,
    IIdentifierApi,
    ILocationApi,
    IApplicationApi,
    IBluetoothApi,
    IAccountApi,
    ISensorApi,
    IClipboardApi,
    IPackageManagerApi,
    IWifiManagerApi {

}
