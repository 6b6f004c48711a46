package cn.albevex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.albevex.hookapi.PrivacyApi;

import java.util.UUID;

/**
 * What the requests report about this device. Hardware ids (IMEI, IMSI, MAC) are not read; the
 * device id is the Android id, or an id made once and kept in the app's store.
 */
public class DeviceInfo {

	/** Set by the activities from their display metrics. */
	public static int screenWidth;
	public static int screenHeight;

	private static DeviceInfo instance;

	private final Context context;
	private String deviceId;
	private String networkType;
	private String latitude = "";
	private String longitude = "";

	private DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	/**
	 * Whether external storage is mounted for writing.
	 */
	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getImei2() {
		return "";
	}

	public String getImei() {
		return "";
	}

	public String getImsi() {
		return "";
	}

	public String getMac() {
		return "";
	}

	public String getMacAddress() {
		return getMac();
	}

	public String getAndroidId() {
		String id = PrivacyApi.getSecureString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public synchronized String getDeviceId() {
		if (StringUtil.isEmpty(deviceId)) {
			deviceId = getAndroidId();
			if (StringUtil.isEmpty(deviceId)) {
				deviceId = PrefUtil.getString(context, "device_uuid");
				if (StringUtil.isEmpty(deviceId)) {
					deviceId = UUID.randomUUID().toString().replace("-", "");
					PrefUtil.put(context, "device_uuid", deviceId);
				}
			}
		}
		return deviceId;
	}

	public String getMmid() {
		return getDeviceId();
	}

	public String getOpenMmid() {
		return getDeviceId();
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getVersionName() {
		return CommonUtil.getAppVersionName(context);
	}

	/**
	 * The network operator's name, "" without a SIM.
	 */
	public String getCarrier() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : PrivacyApi.getNetworkOperatorName(tm);
		return name == null ? "" : name;
	}

	public String getIsp() {
		return getCarrier();
	}

	/**
	 * "wifi", "mobile" or "" without a connection; read once until refresh().
	 */
	public String getNetworkType() {
		if (networkType == null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				networkType = "";
			} else {
				networkType = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
			}
		}
		return networkType;
	}

	/**
	 * Forgets the network type after a connectivity change.
	 */
	public void refresh() {
		networkType = null;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
