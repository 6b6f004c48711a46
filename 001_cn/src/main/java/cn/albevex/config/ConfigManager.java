package cn.albevex.config;

import android.content.Context;

import cn.albevex.preference.BasePrefs;

/**
 * The app's own settings kept between runs (e.g. the last live cover), in BasePrefs' file.
 */
public class ConfigManager extends BasePrefs {
	private static ConfigManager manager;

	private ConfigManager(Context context) {
		super(context);
	}

	public synchronized static ConfigManager getInstance(Context context) {
		if (manager == null) {
			manager = new ConfigManager(context);
		}
		return manager;
	}
}
