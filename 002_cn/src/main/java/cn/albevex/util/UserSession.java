/*
 * Holds the signed-in user's uid, hash and name plus city and baby details in one shared instance,
 * each cached in a field and filled lazily from preferences and, for user fields, from the active
 * user in LoginUserDao. setBirthday, setBabyName and setBabySex write through to preferences; uid,
 * city and reset events go to weakly held listeners, the first two also to EventBus. Getters such
 * as getUid treat an empty field as not loaded, so clearing fields makes the next call reload.
 */
package cn.albevex.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.albevex.activity.web.utils.ClearCodeReceiver;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.db2.LoginUserDao;
import cn.albevex.pregnancy.reminder.ParentingRemindScheduler;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;

public class UserSession {
	private static UserSession instance;
	private Context context;
	public String uid;
	public String hash;
	public String username;
	private LoginUserDao userInfoLoader;
	private String cityId;
	private String site;
	/** 宝宝昵称 **/
	private String babyName;
	private String cityName;
	private String birthday;
	private String babyType;
	/**
	 * "-1" marks the sex as not yet read; isBabyBoy then loads it from baby_sex.
	 */
	private String babySex = "-1";
	/** whether the token has been set */
	public boolean tokenSet = false;
	public String token;

	/**
	 * Weak references let a registered object be collected without unregistering; cleared
	 * references stay in the lists and are skipped when notifying.
	 */
	private List<WeakReference<UidListener>> uidListeners = new ArrayList<WeakReference<UidListener>>();
	private List<WeakReference<CityListener>> cityListeners = new ArrayList<WeakReference<CityListener>>();
	private List<WeakReference<ResetListener>> resetListeners = new ArrayList<WeakReference<ResetListener>>();
	private List<WeakReference<BirthdayListener>> birthdayListeners = new ArrayList<WeakReference<BirthdayListener>>();

	protected UserSession(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so concurrent first calls make one instance; the context given after the first
	 * call is ignored.
	 */
	public static synchronized UserSession getInstance(Context context) {
		if (instance == null) {
			instance = new UserSession(context);
		}
		return instance;
	}

	/**
	 * Notifies the weak listeners, posts the uid on EventBus under uid_changed and broadcasts to
	 * ClearCodeReceiver; it does not store the uid.
	 */
	public void notifyUidChanged(String uid) {
		for (WeakReference<UidListener> l : uidListeners) {
			if (l != null) {
				UidListener ll = l.get();
				if (ll != null) {
					ll.onUidChanged(uid);
				}
			}
		}
		EventBus.getDefault().post(uid, "uid_changed");
		Intent intent = new Intent(MMApplication.getInstance(),
				ClearCodeReceiver.class);
		MMApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * Lookup order is field, uid preference, then the active user in LoginUserDao, whose uid and
	 * hash are both cached and saved; the result stays empty when all three lack it.
	 */
	public String getUid() {
		if (StringUtil.isEmpty(uid)) {
			uid = PrefUtil.getString(context, "uid");
			if (StringUtil.isEmpty(uid)) {
				if (userInfoLoader == null) {
					userInfoLoader = new LoginUserDao(context);
				}
				LoginUserInfoBean bean = userInfoLoader.getActiveUser();
				if (bean != null) {
					uid = bean.getUid();
					PrefUtil.putValue(context, "uid", uid);
					hash = storedHash(bean);
					PrefUtil.putValue(context, "hash", hash);
				}
			}
		}
		return uid;
	}

	/**
	 * Uses the same fallback chain as getUid, so either call fills both fields. As the program's
	 * UserInfoUtil.getHash, a stored user's app auth token stands for her hash.
	 */
	public String getHash() {
		if (StringUtil.isEmpty(hash)) {
			hash = PrefUtil.getString(context, "hash");
			if (StringUtil.isEmpty(hash)) {
				if (userInfoLoader == null) {
					userInfoLoader = new LoginUserDao(context);
				}
				LoginUserInfoBean bean = userInfoLoader.getActiveUser();
				if (bean != null) {
					uid = bean.getUid();
					PrefUtil.putValue(context, "uid", uid);
					hash = storedHash(bean);
					PrefUtil.putValue(context, "hash", hash);
				}
			}
		}
		return hash;

	}

	/** A stored user's app auth token stands for her hash; the raw hash only when she has none. */
	private static String storedHash(LoginUserInfoBean bean) {
		return StringUtil.isEmpty(bean.getApp_auth_token()) ? bean.getHash() : bean.getApp_auth_token();
	}

	public String getBabyBirthdayPref() {
		return PrefUtil.getString(context, "bb_birthday");
	}

	/**
	 * Unlike getUid this re-reads the username preference on every call. Its database fallback
	 * caches the hash in memory but saves only uid and username.
	 */
	public String getUsername() {
		username = PrefUtil.getString(context, "username");
		if (StringUtil.isEmpty(username)) {
			if (userInfoLoader == null) {
				userInfoLoader = new LoginUserDao(context);
			}
			LoginUserInfoBean bean = userInfoLoader.getActiveUser();
			if (bean != null) {
				uid = bean.getUid();
				username = bean.getUsername();
				PrefUtil.putValue(context, "uid", uid);
				hash = storedHash(bean);
				PrefUtil.putValue(context, "username", username);
			}
		}
		return username;
	}

	/**
	 * Touches memory only, so a later getter reloads whatever the preferences still hold; babySex
	 * and the token are left as they are.
	 */
	public void clearUser() {
		uid = "";
		hash = "";
		username = "";
		birthday = "";
		babyName = "";
		babyType = "";
		clearCityCache();
	}

	/**
	 * Falls back from the cityId preference to a CityManager lookup by name (cityname, then
	 * my_local_city); with no name it returns "" and caches nothing, and a looked-up id is cached
	 * but not saved.
	 */
	public String getCityId() {
		if (StringUtil.isEmpty(cityId)) {
			cityId = PrefUtil.getString(context, "cityId");
			if (StringUtil.isEmpty(cityId)) {
				String cityname = PrefUtil.getString(context, "cityname");
				if (TextUtils.isEmpty(cityname)) {
					cityname = PrefUtil.getString(context, "my_local_city");
				}
				if (TextUtils.isEmpty(cityname)) {
					return "";
				}
				cityId = CityManager.selectCity(cityname);
			}
		}
		return cityId;
	}
	
	
	/**
	 * Derived from the city name through CityManager.getCityCode and saved under site; the site
	 * preference is never read here, so after clearCityCache it is recomputed. Stays empty when no
	 * city name is known.
	 */
	public String getSite(){
		if (StringUtil.isEmpty(site)) {
			getCityName();
			if (!StringUtil.isEmpty(cityName)) {
				site = CityManager.getCityCode(cityName);
				PrefUtil.putValue(context, "site", site);
			}
		}
		return site;
	}

	public String getCityName() {
		if (StringUtil.isEmpty(cityName)) {
			cityName = PrefUtil.getString(context, "cityname");
			if (StringUtil.isEmpty(cityName)) {
				cityName = PrefUtil.getString(context, "my_local_city");
			}
		}
		return cityName;
	}

	/**
	 * Listeners and the EventBus tag city_id_changed get the argument; clearCityCache empties all
	 * three cached city fields, so the getters reload from preferences afterwards.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
		clearCityCache();
		for (WeakReference<CityListener> l : cityListeners) {
			if (l != null) {
				CityListener ll = l.get();
				if (ll != null) {
					ll.onCityChanged(cityId);
				}
			}
		}
		EventBus.getDefault().post(cityId, "city_id_changed");
	}

	public void notifyReset() {
		for (WeakReference<ResetListener> l : resetListeners) {
			if (l != null) {
				ResetListener ll = l.get();
				if (ll != null) {
					ll.onReset();
				}
			}
		}
	}

	public void clearCityCache() {
		site = "";
		cityId = ""; 
		cityName = "";
	}

	public void addCityListener(CityListener listener) {
		WeakReference<CityListener> l = new WeakReference<UserSession.CityListener>(
				listener);
		cityListeners.add(l);
	}

	public void addUidListener(UidListener listener) {
		WeakReference<UidListener> l = new WeakReference<UserSession.UidListener>(
				listener);
		uidListeners.add(l);
	}

	public void addResetListener(ResetListener listener) {
		WeakReference<ResetListener> l = new WeakReference<UserSession.ResetListener>(
				listener);
		resetListeners.add(l);
	}

	/**
	 * Walks backwards so removing by index skips no entry; every reference to the listener goes,
	 * and passing null removes cleared references.
	 */
	public void removeResetListener(ResetListener listener) {
		for (int i = resetListeners.size() - 1; i >= 0; i--) {
			if (resetListeners.get(i).get() == listener) {
				resetListeners.remove(i);
			}
		}
	}

	/**
	 * Empty names and the unchanged name are ignored, so this cannot clear the stored name.
	 */
	public void setBabyName(String babyName) {
		if (!TextUtils.isEmpty(babyName)
				&& !babyName.equals(this.babyName)) {
			this.babyName = babyName;
			PrefUtil.getInstance()
					.putString("baby_name", babyName);
		}
	}

	public String getBabyName() {
		if (TextUtils.isEmpty(babyName)) {
			babyName = PrefUtil.getInstance().getString("baby_name");
		}
		return babyName;
	}

	/**
	 * Always re-reads bb_type; the field only holds the last read.
	 */
	public String getBabyType() {
		babyType = PrefUtil.getString(context, "bb_type");
		return babyType;
	}

	/**
	 * Needs the birthday's start to parse as yyyy-MM-dd; the default lenient parse also accepts
	 * fields such as month 13 and ignores trailing text.
	 */
	public boolean isBirthdaySet() {
		if (TextUtils.isEmpty(getBirthday())) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			format.parse(birthday);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	public void setToken(String token) {
		tokenSet = true;
		this.token = token;		
	}
	
	/**
	 * Reloaded only when empty; the normalised value is what setBirthday compares against.
	 */
	public String getBirthday() {
		if (TextUtils.isEmpty(birthday)) {
			birthday = PrefUtil.getString(context, "bb_birthday");
			birthday = DateUtil.normalizeChineseDate(birthday);
		}
		return birthday;
	}

	public void setBirthday(String birthday) {
		// A trimmed value equal to the current birthday returns early; null skips this check and
		// goes on to normalisation.
		if (birthday != null) {
			birthday = birthday.trim();
			if (birthday.equals(getBirthday())) {
				return;
			}
		}
		String newBirthday;
		// If normalisation throws, nothing is stored, cancelled or notified.
		try {
			newBirthday = DateUtil.normalizeChineseDate(birthday);
		} catch (Exception e) {
			return;
		}
		this.birthday = newBirthday;
		PrefUtil.getInstance().putString("bb_birthday",
				newBirthday);
		// After saving, notification 29 is cancelled and, for baby type 3, the parenting reminders
		// are rescheduled before listeners hear of the change.
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(29);
		if (getBabyType().equals("3")) {
			ParentingRemindScheduler.scheduleAll(context);
		}
		for (WeakReference<BirthdayListener> l : birthdayListeners) {
			if (l != null) {
				BirthdayListener ll = l.get();
				if (ll != null) {
					ll.onBirthdayChanged(newBirthday);
				}
			}
		}
	}

	public static interface UidListener {
		void onUidChanged(String uid);
	}

	public static interface CityListener {
		void onCityChanged(String cityId);
	}

	public static interface ResetListener {
		void onReset();
	}

	public static interface BirthdayListener {
		void onBirthdayChanged(String birthday);
	}

	/**
	 * Compares only the day of month, so a first call on the 5th after last running on the 5th of
	 * an earlier month returns false. On a new day it removes the three key_fc preferences and
	 * stores today, so later calls that day return false.
	 */
	public boolean isFirstTimeToday() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		boolean isFirstTime = false;
		PrefUtil prefUtil = PrefUtil.getInstance();
		int preday = prefUtil.readInt("firsttime_preday");
		if (preday != today) {
			isFirstTime = true;
			PrefUtil.getInstance().remove( "key_fc_Tips");
			PrefUtil.getInstance().remove( "key_fc_task");
			PrefUtil.getInstance().remove( "key_fc_class");
			prefUtil.writeInt("firsttime_preday", today);
		}
		return isFirstTime;
	}

	public boolean isBabyBoy() {
		if (babySex.equals("-1")) {
			babySex = PrefUtil.getInstance()
					.getString("baby_sex");
		}
		// Only "1" counts as a boy; setBabySex stores "2" for a girl.
		return "1".equals(babySex);
	}

	public void setBabySex(boolean isBoy) {
		String s = isBoy ? "1" : "2";
		if (!s.equals(babySex)) {
			babySex = s;
			PrefUtil.getInstance().putString("baby_sex",
					babySex);
		}
	}
}
