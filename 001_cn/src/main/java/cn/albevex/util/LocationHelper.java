/*
 * Wraps the Tencent location SDK for single fixes and spreads each successful fix through the app.
 * startLocation requests one fresh location delivered on the main looper. onLocationChanged
 * unregisters and passes the outcome to handleLocationResult. On success that method stores the
 * coordinates in DeviceInfo and ADUtils, saves the city locally and uploads the coordinates; it
 * also uploads the city name when debugEnabled is false. The listener is notified for success and
 * failure alike.
 */
package cn.albevex.util;

import android.content.Context;
import android.os.Looper;

import cn.albevex.adsdk.ADUtils;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.util.preference.UserInfoUtil;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import app.callback.LocationListener2;
import app.repo.LoginUserRepository;

import java.util.HashMap;

public class LocationHelper implements TencentLocationListener {
    Context context;
    /**
     * May be null; when set, it is called after every result.
     */
    LocationListener2 listener;
    private TencentLocationManager locationManager;
    public LocationHelper(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // The request is single-shot, so this listener is removed before either outcome is
        // handled.
        locationManager.removeUpdates(this);
        if (error == TencentLocation.ERROR_OK) {
            handleLocationResult(true, location);
            stopLocation();
        } else {
            handleLocationResult(false, location);
        }
    }

    /**
     * 位置提供机变动回调
     *
     * @param name   位置提供机名称
     * @param status 提供机当前状态
     * @param desc 状态描述信息
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Removes this listener from the previous manager before registering a new request. Level is
     * passed through to the SDK unchanged, with an interval of 8000 ms.
     */
    private void requestLocation(int level) {
        if(locationManager != null) {
            locationManager.removeUpdates(this);
        }
        locationManager = TencentLocationManager.getInstance(context);
        //创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setAllowGPS(true);
        request.setIndoorLocationMode(true);
        request.setRequestLevel(level);//定位级别
        request.setInterval(8000);
        locationManager.requestSingleFreshLocation(request, this, Looper.getMainLooper());
    }

    /**
     * Always stores the fix's city under "my_local_city". For a non-empty uid whose profile has no
     * city name yet, it also writes the city into the stored user record, then clears and resets
     * the cached user info. Returns the uid unchanged.
     */
    public static String saveLocalCity(Context context, String uid, TencentLocation tencentLocation) {
        String cityName = tencentLocation.getCity();
        TimeUtil2.putString(context, "my_local_city", cityName);
        if (!StringUtil.isEmpty(uid)) {
            String localCityName = UserInfoUtil.getUserInfo(context).getCityName();
            if ((localCityName == null) || ("".equals(localCityName))) {
                LoginUserRepository uRepo = new LoginUserRepository(context);
                LoginUserInfoBean userInfoBean = uRepo.getByUid(uid);
                userInfoBean.setCityname(cityName);
                uRepo.saveUser(userInfoBean);
                UserInfoUtil loginUserInfo = UserInfoUtil.getUserInfo(context);
                loginUserInfo.clearUser();
                loginUserInfo.resetUserInfo();
            }
        }
        return uid;
    }

    public static void setPrivacyAgreed(boolean isAgreed) {
        TencentLocationManager.setUserAgreePrivacy(isAgreed);
    }

    /**
     * Posts uid and city name to ApiUrls.userModifyUrl under the tag "locationCity", with error
     * toasts off. Nothing is sent for an empty uid.
     */
    private void uploadCityName(String uid, TencentLocation tencentLocation) {
        if (!StringUtil.isEmpty(uid)) {
            String cityName = tencentLocation.getCity();
            HashMap<String, Object> postParams = new HashMap<>();
            postParams.put("uid", uid);
            postParams.put("cityname", cityName);
            HttpRequest httpRequest = new HttpRequest(true,
                    ApiUrls.userModifyUrl, String.class, new HttpCallback2<String>(context) {
                        @Override
                        public void onPtSucc(String tag, String data) {
                            super.onPtSucc(tag, data);
                        }
                    });
            httpRequest.setParams(postParams);
            httpRequest.setShowErrorToast(false);
            RequestManager2.getInstance(context).addWithTag(httpRequest, "locationCity");
        }
    }
    /**
     * Sends latitude and longitude as strings, together with the uid, a fixed appkey and
     * TimeUtil2's time value. Nothing is sent when the uid is empty.
     */
    public static void uploadLocation(Context context, String uid, TencentLocation tencentLocation) {
        if (!StringUtil.isEmpty(uid)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("lat", "" + tencentLocation.getLatitude());
            params.put("lng", "" + tencentLocation.getLongitude());
            params.put("uid", uid);
            params.put("appkey", "mamaquan");
            params.put("t", TimeUtil2.getTime(context));
            HttpRequest simpleReq = new HttpRequest(true, ApiUrls.userUpGeohashUrl, String.class, new HttpCallback2<String>(context) {
                @Override
                public void onPtSucc(String tag, String data) {
                    super.onPtSucc(tag, data);
                }
            });
            simpleReq.setToken(1);
            simpleReq.setParams(params);
            simpleReq.setShowErrorToast(false);
            RequestManager2.getInstance(context).addWithTag(simpleReq, "location");
        }
    }
    /**
     * A null location skips every side effect even when status is true, but it is still passed to
     * the listener together with that status.
     */
    public void handleLocationResult(boolean status, TencentLocation tencentLocation) {
        if (status && (tencentLocation != null)) {
            DeviceInfo.getInstance(context).setLongitude("" + tencentLocation.getLongitude());
            DeviceInfo.getInstance(context).setLatitude("" + tencentLocation.getLatitude());
            ADUtils.setLocation("" + tencentLocation.getLongitude(), "" + tencentLocation.getLatitude());
            String uid = UserInfoUtil.getUserInfo(context).getUid();
            saveLocalCity(context, uid, tencentLocation);
            uploadLocation(context, uid, tencentLocation);
            if (!MMApplication.debugEnabled) {
                uploadCityName(uid, tencentLocation);
            }
        }
        // Read once into a local, so the null check and the call use the same listener.
        LocationListener2 uListener = listener;
        if (null != uListener) {
            uListener.onLocation(status, tencentLocation);
        }
    }

    public void setListener(LocationListener2 listener) {
        this.listener = listener;
    }

    public void startLocation() {
        requestLocation(3);
    }
    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
