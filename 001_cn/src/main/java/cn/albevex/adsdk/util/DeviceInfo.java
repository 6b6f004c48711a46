/*
 * Caches device identifiers for the ad SDK in a process-wide singleton. Each getter fills its
 * field lazily on first use and serves the cached value after that. A custom id set by the host
 * replaces the android_id in getDeviceId. The MAC and subscriber id are read through PrivacyApi
 * and fall back to "" on any failure.
 */
package cn.albevex.adsdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.albevex.hookapi.PrivacyApi;

import java.util.HashMap;

public class DeviceInfo {
    private String userAgent;//AdSettings.getInstance().getImei()
    private String hashedUserAgent;
    private String customId;
    private String deviceToken;
    /**
     * Created on the first getInstance call. Later calls ignore their context argument. The check
     * has no locking.
     */
    static DeviceInfo instance;
    private final Context context;
    private final TelephonyManager tm;
    private DeviceInfo(Context context) {
        // The application context is kept when there is one, with the given context as the
        // fallback. The TelephonyManager below is still fetched from the context that was passed
        // in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        HashMap<String, String> headers = new java.util.HashMap<>();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }


    /**
     * Returns customId in both branches, so the result is null until setCustomId is called.
     */
    public String getCustomId() {
        if (!TextUtils.isEmpty(customId)) {
            return customId;
        }
        return customId;
    }

    /**
     * Filled from AdSettings.getImei. While the result stays empty, every call asks AdSettings
     * again.
     */
    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = AdSettings.getInstance().getImei();
        }
        return userAgent;
    }

    /**
     * Md5Util already emits lowercase hex, so toLowerCase only changes the result when hashing
     * fails and the input comes back unchanged.
     */
    public String getHashedUserAgent() {
        if (TextUtils.isEmpty(hashedUserAgent)) {
            hashedUserAgent = Md5Util.md5(getUserAgent()).toLowerCase();
        }
        return hashedUserAgent;
    }

    /**
     * Fetched once from NetworkUtils. An empty token is fetched again on the next call.
     */
    public String getDeviceToken() {
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = NetworkUtils.getNetworkToken();
        }
        return deviceToken;
    }

    /**
     * A non-empty value here makes getDeviceId return it instead of the android_id.
     */
    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * The id set by the host app, else the android_id (read through the privacy hooks).
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(customId)) {
            return customId;
        }
        return PrivacyApi.getSecureString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Wi-Fi MAC address as the system reports it, or "" when Wi-Fi cannot be read.
     */
    public String getMac() {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? "" : PrivacyApi.getMacAddress(info);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The subscriber id, or "" without a SIM or without the phone-state permission.
     */
    public String getImsi() {
        try {
            String imsi = tm == null ? null : PrivacyApi.getSubscriberId(tm);
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }
}
