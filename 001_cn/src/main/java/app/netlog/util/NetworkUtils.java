/*
 * Describes the device's connectivity for log records: a network type label, a mobile operator
 * label, and two connected checks. getNetworkType2 calls getNetworkTypeCode, which asks
 * ConnectivityManager for the active network and, for mobile data, asks TelephonyManager for the
 * radio type. mapNetworkType then folds that into one small code, which getNetworkType2 turns into
 * a text label. Failures fall back to the unknown label or false instead of throwing.
 */
package app.netlog.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.albevex.hookapi.PrivacyApi;

public class NetworkUtils {

    /**
     * 返回当前网络类型
     */
    public static String getNetworkType2(Context ctx) {
        // Codes from getNetworkTypeCode are -1 for no connection, -101 for Wi-Fi, 0 for unknown,
        // and 1 to 3 for mobile generations; any other value keeps the unknown label.
        int netType = getNetworkTypeCode(ctx);
        String nt = "未知";
        switch (netType) {
            case -1:
                nt = "无";
                break;
            case -101:
                nt = "Wi-Fi";
                break;
            case 0:
                nt = "未知";
                break;
            case 1:
                nt = "2G";
                break;
            case 2:
                nt = "3G";
                break;
            case 3:
                nt = "4G";
                break;
        }
        return nt;
    }

    private final static int getNetworkTypeCode(Context ctx) {
        // Starts at 0, so an exception, or an active network that is neither mobile nor Wi-Fi,
        // ends as unknown.
        int netType = 0;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMgr.getActiveNetworkInfo();

            if (info == null || !info.isAvailable() || !info.isConnected()) {
                netType = -1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telmag = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                netType = telmag.getNetworkType();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = -101;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The mobile branch stores a raw TelephonyManager type, so every path goes through
        // mapNetworkType; -1 and -101 pass through it unchanged. Example: an LTE radio gives 3,
        // which getNetworkType2 labels "4G".
        return mapNetworkType(netType);
    }

    // 把系统网络类型归为 未知(0)、2G(1)、3G(2)、4G(3)
    private static int mapNetworkType(int anInt) {
        int netType;
        switch (anInt) {
            case -1:
                netType = -1;
                break;
            case -101:
                netType = -101;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                netType = 0;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = 1;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType = 2;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netType = 3;
                break;
            // Any radio type not listed above maps to unknown (0).
            default:
                netType = 0;
        }
        return netType;
    }

    /**
     * Identifies the operator by prefix of the subscriber ID when it is available. Only when that
     * ID is null and the SIM is ready is the SIM operator code compared in full. No match, or any
     * exception, keeps the default unknown label.
     */
    public static String getOperatorName(Context ctx) {
        String oprName = "未知";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = PrivacyApi.getSubscriberId(telephonyManager);
            // The subscriber ID itself is never logged, only whether it was null.
            Log.v("tag", "getProvider.IMSI:" + (IMSI == null ? "null" : "***"));
            if (IMSI == null) {
                if (TelephonyManager.SIM_STATE_READY == PrivacyApi.getSimState(telephonyManager)) {
                    String operator = PrivacyApi.getSimOperator(telephonyManager);
                    Log.v("tag", "getProvider.operator:" + operator);
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            oprName = "中国移动";
                        } else if (operator.equals("46001")) {
                            oprName = "中国联通";
                        } else if (operator.equals("46003")) {
                            oprName = "中国电信";
                        }
                    }
                }
            } else {
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                    oprName = "中国移动";
                } else if (IMSI.startsWith("46001")) {
                    oprName = "中国联通";
                } else if (IMSI.startsWith("46003")) {
                    oprName = "中国电信";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oprName;
    }

    /**
     * Returns false when the Wi-Fi info is unavailable, because the resulting exception is caught.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取网络是否连接
     */
    public static boolean isAnyNetworkConnected(Context ctx) {
        // Only obtaining the service is guarded; any exception from getAllNetworkInfo reaches the
        // caller.
        ConnectivityManager cwjManager = null;
        try {
            cwjManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cwjManager == null) return false;

        NetworkInfo[] info = cwjManager.getAllNetworkInfo();
        if (info != null) {
            // Returns true as soon as any network reports CONNECTED, whatever its type; no
            // networks, or none connected, gives false.
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;

    }
}
