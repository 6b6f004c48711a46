/*
 * Holds the logged-in user's identity, auth token, baby details and city as one lazily created
 * shared instance, with each value read and written through BasePreference keys. resetUserInfo
 * copies the repository's active record into every key. It then compares uid, baby type, baby sex,
 * birthday and city id with the values remembered from its previous call, or from initLastData on
 * first access. At most one of those changes is announced, through weak-reference listeners and
 * EventBus, and a reload event always follows. clearUser blanks the keys on logout, and the baby
 * info list is stored under a key built from the current uid.
 */
package cn.albevex.util.preference;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.albevex.activity.web.utils.ClearCodeReceiver;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.bean.UserBabyInfoBean;
import cn.albevex.member.activity.Login;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.DateUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.CityListManager;
import cn.albevex.util.UserSession;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.repo.LoginUserRepository;
import app.aldabex.alarm.AlarmScheduler;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Per-user values kept under fixed preference keys. Most getters check the stored value with
 * StringUtil.isNull and, when it holds, read the active user record from LoginUserRepository instead
 * and write that value back under the same key.
 */
public class UserInfoUtil extends BasePreference {
    /**
     * Created once by getUserInfo and then shared.
     */
    private static UserInfoUtil userInfoUtil;
    private String uid;
    private String uname;
    private String mamBirth;
    private String avatar;
    private String bb_status;
    private String pregnancy_type;
    private String babyName;
    private String babyBirth;
    private String babyType;
    private String babyAvatar;
    private String babyMessage;
    private String hash;
    private String appAuthToken;
    private String isRand;
    private String user_message;
    private String status_add;
    private String bid;
    private String babySex;
    private String hospital;
    public String tempAppAuthToken;
    public String tempUid;

    private String citySite;
    private String cityName;
    private String cityId;

    /**
     * Baseline of the last values seen, seeded by initLastData and replaced on each resetUserInfo.
     * The comparisons in resetUserInfo run against these fields.
     */
    private String mUserLastUid;
    private String mUserLastBbType;
    private String mUserLastBbSex;
    private String mUserLastBbBirthday;
    private String mUserLastCityId;
    /**
     * Listeners are held by WeakReference, so registering one does not keep it alive. A collected
     * entry stays in its list and is skipped by the null check when the list is walked.
     */
    private List<WeakReference<OnPushChangeListener>> mOnPushChangeListener = new ArrayList();
    private List<WeakReference<OnUidChangedListener>> mOnUidChangedListenerList = new ArrayList();
    private List<WeakReference<OnCityChangedListener>> mOnCityChangedListenerList = new ArrayList();
    private List<WeakReference<OnBabyBirthChangedListener>> mOnBabyBirthChangedListenerList = new ArrayList();
    /**
     * Created on first use in getUserInfoBean.
     */
    private LoginUserRepository userInfoDBDao;

    protected UserInfoUtil(Context context) {
        super(context);

    }

    public interface OnUidChangedListener {
        void onUidChanged(String uid);
    }

    public interface OnPushChangeListener {
        void onPushChanged();
    }

    public interface OnCityChangedListener {
        void onCityChanged(String cityId);
    }

    /**
     * The context from the first call is kept for the instance's lifetime, and later contexts are
     * ignored. initLastData runs only here, so the change baseline comes from whatever is stored
     * at first access.
     */
    public static synchronized UserInfoUtil getUserInfo(Context context) {
        if (userInfoUtil == null) {
            userInfoUtil = new UserInfoUtil(context);
            userInfoUtil.initLastData();
        }
        return userInfoUtil;
    }

    /**
     * Returns null when getActiveUser does; each caller in this class checks for null before using
     * the result.
     */
    private LoginUserInfoBean getUserInfoBean() {

        if (userInfoDBDao == null) {
            userInfoDBDao = new LoginUserRepository(mContext);
        }
        return userInfoDBDao.getActiveUser();
    }

    /**
     * Goes through the public getters, so keys found missing are filled from the repository as a
     * side effect. The city id may be derived from the city name without being stored.
     */
    private void initLastData(){
        mUserLastUid = getUid();
        mUserLastBbType = getBB_type();
        mUserLastBbBirthday = getBb_brithday();
        mUserLastBbSex = getBbSex();
        mUserLastCityId = getCityId();

    }

    /**
     * Blanks the login, baby and city keys, and the user the older screens read through PrefUtil and
     * UserSession. The hospital key is left as it is.
     */
    public void clearUser() {
        // Saves an empty LoginUserInfoBean rather than removing the PrefUtil entry. The mUserLast
        // baseline fields are not touched, so the next resetUserInfo compares the incoming user
        // against the one logged out.
        PrefUtil.saveUser(mContext, new LoginUserInfoBean());
        UserSession.getInstance(mContext).clearUser();
        setUid("");
        setHash("");
        setAppAuthToken("");
        setUname("");
        setMamBirth("");
        setUAvatar("");
        setRand("");
        setPregnancy_type("");
        setStatus_add("");
        setUser_message("");

        setBid("");
        setBaby_name("");
        // setBabyBirth runs "" through DateUtil.normalizeChineseDate. If that throws, the stored
        // birth stays as it was. Otherwise the method also cancels a notification and calls the
        // baby birth listeners.
        setBabyBirth("");
        setBB_type("");
        setBabyAvatar("");
        setBB_message("");
        setBabySex("");
        setBb_status("");

        setCityId("");
        setCityName("");
        setCitySite("");

        // 重置地址红点提示
        TimeUtil2.putString(mContext, "red_tip_home_friend_location", "");
    }

    public String getUname() {
        // If the record's username itself passes StringUtil.isNull, it is still written back, so
        // each later call queries the repository again. The same holds for the other fallback
        // getters.
        String uname = getString("uname");
        if (StringUtil.isNull(uname)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                uname = loginUserInfo.getUsername();
                set("uname", uname);
            }
        }
        return uname;

    }

    public String getMamBirth() {
        String mamBirth = getString("mamBirth");
        if (StringUtil.isNull(mamBirth)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                mamBirth = loginUserInfo.getMama_birth();
                set("mamBirth", mamBirth);
            }
        }
        return mamBirth;
    }

    public String getUAvatar() {
        String avatar = getString("avatar");
        if (StringUtil.isNull(avatar)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                avatar = loginUserInfo.getPic();
                set("avatar", avatar);
            }
        }
        return avatar;
    }

    public String IsRand() {
        String rand = getString("isRand");
        if (StringUtil.isNull(rand)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                rand = loginUserInfo.getIs_rand();
                set("isRand", rand);
            }
        }
        // Unlike most getters here, a result that passes StringUtil.isNull is turned into "", so
        // callers never receive null.
        if(StringUtil.isNull(rand)){
            rand="";

        }
        return rand;
    }

    public String getPregnancy_type() {
        String pregnancy_type = getString("pregnancy_type");
        if (StringUtil.isNull(pregnancy_type)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                pregnancy_type = loginUserInfo.getPregnancy_type();
                set("pregnancy_type", pregnancy_type);
            }
        }
        return pregnancy_type;
    }

    public String getStatus_add() {
        String status_add = getString("status_add");
        if (StringUtil.isNull(status_add)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                status_add = loginUserInfo.getStatus_add();
                set("status_add", status_add);
            }
        }
        return status_add;
    }

    public String getUser_message() {
        String user_message = getString("user_message");
        if (StringUtil.isNull(user_message)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                user_message = loginUserInfo.getUser_message();
                set("user_message", user_message);
            }
        }
        return user_message;
    }


    /**
     * Checks through getUid, so an empty stored uid first tries the repository. When the uid is
     * still empty, opens Login.start2 with a map holding "tourist"="1" and returns false at once,
     * without waiting for the login result.
     */
    public boolean isLogin(Activity context) {
        boolean b = true;
        if (TextUtils.isEmpty(getUid())) {
            Map<String, String> map = new HashMap<>();
            map.put("tourist", "1");
            Login.start2(context, "Launch", 1000,
                    true, false, map);
            b = false;
        }

        return b;
    }

    /**
     * avatarUrl is used only when StringUtil.isNull holds for the stored "babyAvatar" value. Nothing is
     * looked up in the repository here.
     */
    public String getBabyAvatar(String avatarUrl) {
        String mBabyAvatar = getString("babyAvatar");
        if (StringUtil.isNull(mBabyAvatar)) {
            mBabyAvatar = avatarUrl;
        }
        return mBabyAvatar;

    }


    /**
     * The raw argument is normalized first, and only the normalized form is stored and passed to
     * listeners.
     */
    public void setBabyBirth(String baby_birth) {
        String birth;
        try {
            // Any exception here ends the whole method: nothing is stored, no notification is
            // cancelled and no listener is called.
            birth = DateUtil.normalizeChineseDate(baby_birth);
        } catch (Exception e) {
            return;
        }
        set("babyBirth", birth);
        // Runs on every successful store, even when the birth has not changed.
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(29);

        // 开启待产包的提醒
        String bbType = getBB_type();
        // Alarms are started only when the stored baby type is "3". That makes the order matter:
        // in resetUserInfo the type is set before the birth, so this check sees the new type.
        if (bbType != null && bbType.equals("3")) { // 待产包
            AlarmScheduler.startAll(mContext);
        }
        // 发送通知
        for (WeakReference<OnBabyBirthChangedListener> listenerWeakReference : mOnBabyBirthChangedListenerList) {
            if (listenerWeakReference != null) {
                OnBabyBirthChangedListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onBabyBirthChanged(birth);
                }
            }
        }
    }

    public String getBabyBirth() {
        String mBabyBirth = getString("babyBirth");
        if (StringUtil.isNull(mBabyBirth)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                mBabyBirth = loginUserInfo.getBb_birthday();
                set("babyBirth", mBabyBirth);
            }
        }
        return mBabyBirth;
    }

    /**
     * Same result as getBabyBirth, including its repository fallback.
     */
    public String getBb_brithday() {
        return getBabyBirth();
    }

    public String getBaby_name() {
        String mBabyName = getString("babyName");
        if (StringUtil.isNull(mBabyName)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                mBabyName = loginUserInfo.getBaby_name();
                set("babyName", mBabyName);
            }
        }
        return mBabyName;
    }

    public void setBaby_name(String baby_name) {
        set("babyName", baby_name);
    }

    public void setBabyAvatar(String babyAvatar) {
        set("babyAvatar", babyAvatar);
    }


    public String getBB_type() {
        String babyType = getString("babyType");
        if (StringUtil.isNull(babyType)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                babyType = loginUserInfo.getBb_type();
                set("babyType", babyType);
            }

        }
        return babyType;

    }

    public void setBB_type(String BB_type) {
        set("babyType", BB_type);
    }

    public String getBB_message() {
        String mBbMessage = getString("babyMessage");

        if (StringUtil.isNull(mBbMessage)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                mBbMessage = loginUserInfo.getBb_message();
                set("babyMessage", mBbMessage);
            }

        }
        return mBbMessage;
    }


    public void setRand(String isRand) {
        set("isRand", isRand);
    }


    public void setBb_status(String bb_status) {

        set("bb_status", bb_status);
    }

    public String getBbStatus() {
        String bb_status = getString("bb_status");

        if (StringUtil.isNull(bb_status)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                bb_status = loginUserInfo.getBb_status();
                set("bb_status", bb_status);
            }
        }
        return bb_status;
    }

    public void setBB_message(String mBabyMessage) {
        set("babyMessage", mBabyMessage);
    }


    public void setBabySex(String babySex) {
        set("babySex", babySex);
    }

    /**
     * true stores "1" and false stores "2"; this method never writes "-1".
     */
    public void setBaby_sex(boolean isBoy) {
        setBabySex(isBoy ? BABY_SEX_BOY : BABY_SEX_GIRL);
    }


    /**
     * Any value other than "-1" or "2" counts as a boy, including null, empty or unknown codes.
     * For example, a null sex gives !(false || false), which is true.
     */
    public boolean isBabySexBoy() {
        String sex = getString("babySex");
        if (StringUtil.isNull(sex)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                sex = loginUserInfo.getBaby_sex();
                set("babySex", sex);
            }
        }
        return !(BABY_SEX_NONE.equals(sex) || BABY_SEX_GIRL.equals(sex));

    }

    /**
     * Sex codes compared by isBabySexBoy and written by setBaby_sex.
     */
    private static final String BABY_SEX_NONE = "-1";
    private static final String BABY_SEX_BOY = "1";
    private static final String BABY_SEX_GIRL = "2";

    /**
     * Returns the raw stored code, unlike isBabySexBoy, which maps it to a boolean.
     */
    public String getBbSex() {
        String sex = getString("babySex");
        if (StringUtil.isNull(sex)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                sex = loginUserInfo.getBaby_sex();
                set("babySex", sex);
            }
        }
        return sex;

    }


    public void setUname(String uname) {
        set("uname", uname);
    }

    public void setMamBirth(String mamb_irth) {
        set("mamBirth", mamb_irth);
    }

    public void setUAvatar(String icon) {
        set("avatar", icon);
    }

    public String getUid() {
        String uid = getString("uid");
        if (StringUtil.isNull(uid)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                uid = loginUserInfo.getUid();
                set("uid", uid);
            }
        }
        return uid;

    }

    public void setUid(String uid) {
        set("uid", uid);
    }

    public void setPregnancy_type(String pregnancy_type) {
        set("pregnancy_type", pregnancy_type);
    }

    public void setStatus_add(String status_add) {
        set("status_add", status_add);
    }

    public void setUser_message(String user_message) {
        set("user_message", user_message);
    }

    /**
     * Unless StringUtil.isEmpty(token) holds, the app auth token is returned in place of the stored
     * hash.
     */
    public String getHash() {
        // getAppAuthToken may itself query the repository and store the token before this check.
        String token = getAppAuthToken();
        if (!StringUtil.isEmpty(token)) {
            return token;
        }
        // Reached only when the token is empty, so the stored hash is the fallback credential.
        String hash = getString("hash");
        if (StringUtil.isNull(hash)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                hash = loginUserInfo.getHash();
                set("hash", hash);
            }
        }
        return hash;

    }

    public void setHash(String hash) {
        set("hash", hash);
    }


    public void setAppAuthToken(String appAuthToken) {
        set("appAuthToken", appAuthToken);
    }

    public String getAppAuthToken() {
        String appAuthToken = getString("appAuthToken");
        if (StringUtil.isNull(appAuthToken)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                appAuthToken = loginUserInfo.getApp_auth_token();
                set("appAuthToken", appAuthToken);
            }
        }
        return appAuthToken;

    }

    public void setBid(String bid) {
        set("bid", bid);

    }

    public String getBid() {
        String bid = getString("bid");
        if (StringUtil.isNull(bid)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                bid = loginUserInfo.getBid();
                set("bid", bid);
            }
        }
        // Same treatment as IsRand: the result is never null.
        if (StringUtil.isNull(bid)) {
            bid = "";
        }
        return bid;
    }


    public void setHospital(String hospital) {
        set("hospital", hospital);
    }

    public String getHospital() {
        String hospital = getString("hospital");
        if (StringUtil.isNull(hospital)) {
            LoginUserInfoBean loginUserInfo = getUserInfoBean();
            if (loginUserInfo != null) {
                hospital = loginUserInfo.getHospital();
                set("hospital", hospital);
            }
        }
        return hospital;
    }

    public void setCityName(String cityName) {
        set("cityName", cityName);
    }

    /**
     * Falls back to the value TimeUtil2.getString reads for "my_local_city". The result is not written
     * back.
     */
    public String getCityName() {
        String cityName = getString("cityName");
        if (StringUtil.isNull(cityName)) {
            cityName = TimeUtil2.getString(mContext,"my_local_city");
        }

        return cityName;
    }

    /**
     * Derives a missing id from getCityName via CityListManager.resolveCityId but does not store
     * it, so the lookup repeats on each call. Returns "" when no city name is known.
     */
    public String getCityId() {
        String cityId = getString("cityId");

        if (StringUtil.isNull(cityId)) {
            String currentCity = getCityName();
            if (TextUtils.isEmpty(currentCity)) {
                return "";
            } else {
                cityId = CityListManager.resolveCityId(currentCity);
            }
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        set("cityId", cityId);

    }


    /**
     * Unlike getCityId, the code derived from the city name is stored through setCitySite, so
     * later calls skip the lookup.
     */
    public String getCitySite() {
        String citySite = getString("citySite");

        if (StringUtil.isNull(citySite)) {
            String currentCity = getCityName();
            if (TextUtils.isEmpty(currentCity)) {
                return "";
            } else {
                citySite = CityListManager.toCityCode(currentCity);
                setCitySite(citySite);
            }
        }
        return citySite;
    }


    public void setCitySite(String citySite) {
        set("citySite", citySite);
    }

    /**
     * Same value as getUAvatar.
     */
    public String getICON() {
        return getUAvatar();
    }


    /**
     * When there is no active user, this returns without touching either the keys or the change
     * baseline.
     */
    public void resetUserInfo() {
        LoginUserInfoBean loginUserInfo = getUserInfoBean();
        if(loginUserInfo==null){
            return;
        }
        // The older screens read the same user through PrefUtil ("uid", "bb_type", ...).
        PrefUtil.saveUser(mContext, loginUserInfo);
				String uid = loginUserInfo.getUid();
				String bid = loginUserInfo.getBid();
				String hash = loginUserInfo.getHash();
				String mamaBirth = loginUserInfo.getMama_birth();
				String appAuthToken = loginUserInfo.getApp_auth_token();
				String isRand = loginUserInfo.getIs_rand();
				String uName = loginUserInfo.getUsername();

				String bbBirthday = loginUserInfo.getBb_birthday();
				String bbName = loginUserInfo.getBaby_name();
				String bbMsg = loginUserInfo.getBb_message();
				String bbType = loginUserInfo.getBb_type();
        String babySex = loginUserInfo.getBaby_sex();
        String bb_status = loginUserInfo.getBb_status();

        String cityName = loginUserInfo.getCityname();
        String citySite = loginUserInfo.getSite();

        String icon = loginUserInfo.getPic();
        String pregnancy_type = loginUserInfo.getPregnancy_type();
        String status_add = loginUserInfo.getStatus_add();
        String user_message = loginUserInfo.getUser_message();

        // Every key is written even when the record's value is null or empty, so stale values of
        // the previous user are overwritten.
        setUid(uid);
        setHash(hash);
        setAppAuthToken(appAuthToken);
        setUname(uName);
        setMamBirth(mamaBirth);
        setUAvatar(icon);
        setRand(isRand);
        setBid(bid);

        setBaby_name(bbName);
        setBB_type(bbType);
        // If normalization throws, the previous birth stays stored, but bbBirthday still holds the
        // raw value and becomes the new baseline further down.
        setBabyBirth(bbBirthday);
        // Clears any custom baby avatar, so getBabyAvatar falls back to the URL its caller passes.
        setBabyAvatar("");
        setBB_message(bbMsg);
        setBabySex(babySex);
        setBb_status(bb_status);
        setUser_message(user_message);

        setCityName(cityName);
        setCitySite(citySite);

        setPregnancy_type(pregnancy_type);
        setStatus_add(status_add);

				// 只通知最先发生的一项变化
				boolean needNoti = true;
				// A baseline that fails StringUtil.isEmpty is needed before anything counts as a change,
				// so the first value ever recorded posts nothing.
				if(!StringUtil.isEmpty(mUserLastUid) && !mUserLastUid.equals(uid)){
					// changeUid returns false for any non-null uid, and that suppresses every
					// later event in this call. A null uid posts nothing and returns true, letting
					// the next check run.
					needNoti = changeUid(uid);
				}
				// Each baseline is updated whether or not an event was posted, so a suppressed
				// change is not reported on a later call either.
				mUserLastUid = uid;
				// Example: the previous type is "2", the new type is "3" and the uid is unchanged.
				// The call posts "3" under "bb_type_changed" and blocks the sex, birthday and city
				// events.
				if(!StringUtil.isEmpty(mUserLastBbType) && !mUserLastBbType.equals(bbType) && needNoti){
					EventBus.getDefault().post(bbType,"bb_type_changed");
					needNoti = false;
				}

        String curBabySex = loginUserInfo.getBaby_sex();
        // Sex is compared only when the previous baby type was "3". That previous value is still
        // available here because mUserLastBbType is updated after this check.
        if("3".equals(mUserLastBbType) && !StringUtil.isEmpty(mUserLastBbSex) && !mUserLastBbSex.equals(curBabySex) && needNoti){
            EventBus.getDefault().post(curBabySex,"bb_sex_changed");
            needNoti = false;
        }
        mUserLastBbSex = curBabySex;
				mUserLastBbType = bbType;
				if(!StringUtil.isEmpty(mUserLastBbBirthday) && !mUserLastBbBirthday.equals(bbBirthday) && needNoti){
					EventBus.getDefault().post(bbBirthday,"bb_birthday_changed");
					needNoti = false;
				}
				mUserLastBbBirthday = bbBirthday;

				// Derived from the record's city name for comparison; the cityId key is not
				// written in this method.
				String curCityId = CityListManager.resolveCityId(cityName);
				if(!StringUtil.isEmpty(mUserLastCityId) && !mUserLastCityId.equals(curCityId) && needNoti){
					needNoti = false;
					// The weak-reference city listeners are called before the EventBus post.
					changeCityId(curCityId);
					EventBus.getDefault().post(curCityId,"city_id_changed");
				}
				mUserLastCityId = curCityId;

        // Posted on every call that found an active user, even when no value changed.
        EventBus.getDefault().post("","reload_data_by_change_user");
    }

    private void changeCityId(String curCityId) {
        for (WeakReference<OnCityChangedListener> listenerWeakReference : mOnCityChangedListenerList) {
            if (listenerWeakReference != null) {
                OnCityChangedListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onCityChanged(curCityId);
                }
            }
        }
    }

    /**
     * Tells uid listeners, posts "uid_changed" on EventBus and sends a broadcast to
     * ClearCodeReceiver. The false return tells resetUserInfo that a change was announced.
     */
    public boolean changeUid(String newUid){
		if(newUid == null) return true;
        for (WeakReference<OnUidChangedListener> listenerWeakReference : mOnUidChangedListenerList) {
            if (listenerWeakReference != null) {
                OnUidChangedListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onUidChanged(newUid);
                }
            }
        }
        EventBus.getDefault().post(newUid,"uid_changed");
				Intent intent= new Intent(MMApplication.getAppContext(), ClearCodeReceiver.class);
				MMApplication.getAppContext().sendBroadcast(intent);
				return false;
    }

    /**
     * No duplicate check is made, so adding the same listener twice makes it receive each callback
     * twice.
     */
    public void addOnUidChangedListener(OnUidChangedListener listener) {
        WeakReference<OnUidChangedListener> weakReference = new WeakReference<>(listener);
        mOnUidChangedListenerList.add(weakReference);
    }

    public void addOnCityChangedListener(OnCityChangedListener listener) {
        WeakReference<OnCityChangedListener> weakReference = new WeakReference<>(listener);
        mOnCityChangedListenerList.add(weakReference);
    }

    public void addOnPushChangeListener(OnPushChangeListener listener) {
        WeakReference<OnPushChangeListener> weakReference = new WeakReference<>(listener);
        mOnPushChangeListener.add(weakReference);
    }

    /**
     * Calls each still-reachable push listener in registration order. Nothing in this class calls
     * pushChange, so callers outside it decide when these listeners fire.
     */
    public void pushChange() {
        for (WeakReference<OnPushChangeListener> listenerWeakReference : mOnPushChangeListener) {
            if (listenerWeakReference != null) {
                OnPushChangeListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.onPushChanged();
                }
            }
        }
    }

    /**
     * Checks only that the stored birth parses with the pattern yyyy-MM-dd. SimpleDateFormat is
     * lenient by default and parse(String) may ignore trailing text, so a month of 13 rolls over
     * instead of failing.
     */
    public boolean checkCorrectDuedate() {
        if (TextUtils.isEmpty(getBabyBirth())) {
            return false;
        }
        String due = getBb_brithday();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            format.parse(due);
        } catch (ParseException e) {
            // 预产期格式有问题容错
            return false;
        }
        return true;
    }

    /**
     * 是否为当天第一次调用
     */
    public boolean isFirstTimePerDay() {
        // Only the day of the month is kept. On the same day number of the next month, with no
        // call in between, the stored value matches and the method returns false.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        cn.albevex.util.PrefUtil prefs = TimeUtil2.getInstance();
        if (prefs.readInt("firsttime_preday") != today) {

            // These three keys are removed only on the first call of a new day.
            TimeUtil2.getInstance().remove("key_fc_Tips");
            TimeUtil2.getInstance().remove("key_fc_task");
            TimeUtil2.getInstance().remove("key_fc_class");

            prefs.writeInt("firsttime_preday", today);
            return true;
        }
        return false;
    }

    /**
     * The key includes the current uid, so each user has a separate list.
     */
    public List<UserBabyInfoBean> getBabyInfoList(){
        Gson gson = new Gson();
        // Returns null when StringUtil.isNull holds for the stored JSON or when Gson fails to parse it.
        String bbInfo = getSpString(getRealKey());
        if(!StringUtil.isNull(bbInfo)) {
            try {
                return gson.fromJson(bbInfo, new TypeToken<List<UserBabyInfoBean>>() {
                }.getType());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Stores under the uid-based key; getBabyInfoList reads it back with getSpString and parses it
     * as a JSON list of UserBabyInfoBean.
     */
    public void setBabyInfoList(Object value){
        put(getRealKey(),value);
    }

    public void resetBabyInfoList(Object value){
        // Same effect as setBabyInfoList.
        setBabyInfoList(value);
    }

    public static String getRealKey(){
        // getUid may fall back to the repository. When it returns null, String.format writes
        // "null", so the key becomes "baby_info_list_null".
        return String.format("baby_info_list_%s", getUserInfo(MMApplication.getAppContext()).getUid());
    }

    public interface OnBabyBirthChangedListener {
        void onBabyBirthChanged(String newBabyBirth);
    }
}
