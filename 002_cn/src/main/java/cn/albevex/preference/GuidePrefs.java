/*
 * Preferences kept in the "guide" file for guide overlay records. It reuses the BasePrefs getters
 * and putters and has its own lazily built singleton.
 */
package cn.albevex.preference;

import android.content.Context;

/**
 * 引导浮层记录
 * 
 */
public class GuidePrefs extends BasePrefs {

	public GuidePrefs(Context context) {
		super(context);
		prefsName = "guide";
		this.context = context.getApplicationContext();
		// Reopens prefs because the superclass constructor already opened the default file before
		// prefsName was changed.
		prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public static GuidePrefs guideInstance;

	public synchronized static GuidePrefs getGuideInstance(Context context) {
		if (guideInstance == null) {
			guideInstance = new GuidePrefs(context);
		}
		return guideInstance;
	}

}
