/*
 * Wraps one private SharedPreferences file for int and string values, returning 0 and "" for
 * missing keys. Writes use commit, so they reach storage before returning, and they block the
 * calling thread while they do.
 */
package cn.albevex.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基础类
 * 
 */
public class BasePrefs {
	/**
	 * The constructor opens the file under this name, so a subclass that changes the name must
	 * reopen prefs afterwards.
	 */
	protected String prefsName = "private_init";
	public Context context;
	public SharedPreferences prefs;

	public BasePrefs(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/**
	 * Used only by BasePrefs.getInstance; GuidePrefs keeps a separate instance.
	 */
	protected static BasePrefs instance;

	public synchronized static BasePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new BasePrefs(context);
		}
		return instance;
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor et = prefs.edit();
		et.putInt(key, value);
		et.commit();

	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor et = prefs.edit();
		et.putString(key, value);
		et.commit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

}
