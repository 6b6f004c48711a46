/*
 * Keeps a few tip flags and one tip string in preferences through BasePreference, behind one
 * lazily created shared instance built on the application context. Each getter reads one fixed key
 * and each setter writes the same key. The one exception is isShowFourGTest, which reads no key at
 * all.
 */
package cn.albevex.util.preference;

import android.content.Context;

import cn.albevex.util.MMApplication;

/**
 * 各种提示
 */
public class TipsPreference extends BasePreference {
	private static TipsPreference mTipsPreference;
	private boolean indexChangeBabyStatus;
	private boolean indexPregnancyIconTip;
	private String indexRefreshTip;
	private boolean fourGTest;
	private boolean showFourGTest;

	protected TipsPreference(Context context) {
		super(context);
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized TipsPreference getInstance() {
		if (mTipsPreference == null) {
			mTipsPreference = new TipsPreference(MMApplication.getAppContext());
		}
		return mTipsPreference;
	}

	public boolean getIndexChangeBabyStatus() {
		return getBoolean("indexChangeBabyStatus");
	}

	public boolean getIndexPregnancyIconTip() {
		return getBoolean("indexPregnancyIconTip");
	}

	public String getIndexRefreshTip() {
		return getString("indexRefreshTip");
	}

	public boolean isFourGTest() {
		return getBoolean("fourGTest");
	}

	/**
	 * Always returns false, whatever setFourGTest stored under "fourGTest".
	 */
	public boolean isShowFourGTest() {
		return false;
	}

	public void setFourGTest(boolean fourGTest) {
		set("fourGTest",fourGTest);
	}

	public void setIndexChangeBabyStatus(boolean indexChangeBabyStatus) {
		set("indexChangeBabyStatus",indexChangeBabyStatus);
	}

	public void setIndexPregnancyIconTip(boolean indexPregnancyIconTip) {
		set("indexPregnancyIconTip",indexPregnancyIconTip);
	}

	public void setIndexRefreshTip(String indexRefreshTip) {
		set("indexRefreshTip",indexRefreshTip);
	}
}
