/*
 * Process-wide holder of network settings that are read once from the private
 * "volleygo_net_setting" preferences: a DNS IP, which is "" when unset, and a local time
 * difference, which is 0 when unset.
 */
package cn.albevex.httpext.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络杂项配置
 */
public class NetworkSettings {
	private SharedPreferences prefs;

	private String dnsIp;

	private long localTimeDiff;

	private Context context;

	private NetworkSettings(Context context) {
		// Keeping the application context, not the caller's, stops this singleton from holding an
		// activity alive.
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("volleygo_net_setting", Context.MODE_PRIVATE);
		dnsIp = prefs.getString("dns_ip", "");
		localTimeDiff = prefs.getLong("local_time_diff", 0);
	}

	private static NetworkSettings instance;

	/**
	 * The first caller's context builds the instance, and the values are not read again after
	 * that.
	 */
	public static synchronized NetworkSettings getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkSettings(context);
		}
		return instance;
	}

	public String getDnsIp() {
		return dnsIp;
	}
}
