/*
 * Collects analytics exposure data for one app process as a singleton, holding a shared
 * user/content description plus cached impression properties, and posts them through HttpManager.
 * startWithConfiguration must run first: it builds the user, content, caches and track record, and
 * until then every setter and add call finds null state and does nothing. Impressions are either
 * appended to a plain list or grouped and de-duplicated by report type, then sent in batches by
 * the requestListPression overloads. Other events (click, share, close, custom) are sent at once
 * on a clone of the shared record. Install attribution reads a utm_uuid from the clipboard or a
 * launch Uri and posts it with the track record.
 */
package cn.albevex.exposure.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.exposure.bean.Content;
import cn.albevex.exposure.bean.Exposuer;
import cn.albevex.exposure.bean.Properties;
import cn.albevex.exposure.bean.TrackExposuer;
import cn.albevex.exposure.bean.User;
import cn.albevex.exposure.http.HttpManager;
import cn.albevex.exposure.http.ResponseListener;
import cn.albevex.hookapi.PrivacyApi;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 曝光数据 Util
 */
public class ExposuerUtil {
    /**
     * Assigned by startWithConfiguration before init runs, because getIMEI, DeviceInfoUtil and
     * HttpManager all read it.
     */
    private Context mContext;

    /**
     * Template record: batch and event sends clone it, so values set on it here reach every later
     * request.
     */
    private Exposuer exposuer;

    private Content content;

    private User user;

    /**
     * Ungrouped impressions from addimPression, drained from the head by requestListPression().
     */
    private List<Properties> list; //缓存数据到此处

    /**
     * Sent by requestTrack; it shares the same user and content objects as exposuer, so setter
     * changes and addContent calls also reach track posts.
     */
    private TrackExposuer trackExposuer;//埋点数据

    //按上报类型分组缓存的数据
    private Map<String, List<Properties>> reportList;

    //按上报类型过滤重复的数据
    private Map<String, Map<String, Properties>> reportMap;


    /**
     * Lazily created under the class lock in getInstance.
     */
    private static ExposuerUtil instance;

    /**
     * Forwarded to HttpManager.PostData and enables the Log.e lines in the impression batch code.
     */
    private boolean debug = false;

    private ExposuerUtil() {
    }

    /**
     * synchronized so two threads calling first cannot create two instances.
     */
    public static synchronized ExposuerUtil getInstance() {
        if (instance == null) {
            instance = new ExposuerUtil();
        }
        return instance;
    }

    /**
     * Replaces every cache and record, so calling startWithConfiguration again drops anything
     * queued and any user values set before. The same user and content objects go into both
     * exposuer and trackExposuer.
     */
    private void init(Map<String, String> map) {
        this.exposuer = new Exposuer();

        reportList = new ConcurrentHashMap<>();
        reportMap = new ConcurrentHashMap<>();

        user = new User();
        content = new Content();

        initUser(map);
        this.exposuer.setUser(user);
        this.exposuer.setContent(content);
        this.list = new CopyOnWriteArrayList<Properties>();
        this.exposuer.setProperties(list);

        trackExposuer = new TrackExposuer();
        trackExposuer.ip = getValue(map, "ip");
        trackExposuer.setUser(user);
        trackExposuer.setContent(content);

    }

    /**
     * Returns "" rather than null for a null map or absent key, so callers can use
     * TextUtils.isEmpty checks. A key present with a null value still returns null.
     */
    private String getValue(Map<String, String> map, String key) {
        if (map != null && map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }

    /**
     * Called only from init after user is created, so the null guard always passes there.
     */
    private void initUser(Map<String, String> map) {
        if (null != user) {
            //系统版本
            user.setOs("android");
            user.setOs_ver(android.os.Build.VERSION.RELEASE);
            //品牌
            user.setVendor(android.os.Build.BRAND);
            //机型
            user.setModel(android.os.Build.MODEL);

            //IMEI
            if (map != null) {
                // With a config map the value under key "imsi" is stored and the device query is
                // skipped; without one getIMEI reads it from TelephonyManager.
                user.setImei(getValue(map, "imsi"));
            } else {
                user.setImei(getIMEI());
            }
            //手动初始化
            user.setWifi("0");
            // Defaults that setWifi and setUserId overwrite later.
            user.setUid("0");
        }
    }

    /**
     * IMEI
     *
     * @return
     */
    private String getIMEI() {
        // Any exception from the device query is swallowed, leaving "" as the result.
        String deviceId = "";
        // mContext is set before init in both startWithConfiguration overloads, so it is non-null
        // on this path.
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                deviceId = PrivacyApi.getDeviceId(tm);
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    /**
     * 自己设置wifi状态
     *
     * @param state
     */
    public void setWifi(String state) {
        // Compared case-insensitively: "WiFi" gives "1", any other non-null text gives "0", and
        // null leaves the flag unchanged.
        if (null != user && state != null) {
            if ("wifi".equals(state.toLowerCase())) {
                user.setWifi("1");
            } else {
                user.setWifi("0");
            }
        }
    }

    public ExposuerUtil setAdid(String adid) {
        if (null != user && adid != null) {
            user.setAdid(adid);
        }
        // Returns the static instance so calls chain; since the class is a singleton this is the
        // same object.
        return instance;
    }

    /**
     * 用户ID
     *
     * @param userId
     * @return
     */
    public ExposuerUtil setUserId(String userId) {
        // Empty or null ids are ignored, keeping the "0" default from initUser.
        if (null != user && !TextUtils.isEmpty(userId)) {
            user.setUid(userId);
        }
        return instance;
    }

    /**
     * 用户手机号类型
     *
     * @param user_type
     * @return
     */
    public ExposuerUtil setUser_type(String user_type) {
        if (null != user && !TextUtils.isEmpty(user_type)) {
            user.setUser_type(user_type);
        }
        return instance;
    }

    /**
     * 用户性别
     *
     * @param user_sex
     * @return
     */
    public ExposuerUtil setUser_sex(String user_sex) {
        if (null != user && !TextUtils.isEmpty(user_sex)) {
            user.setUser_sex(user_sex);
        }
        return instance;
    }

    //设置经纬度
    public ExposuerUtil setLatitude(String latitude) {
        if (null != user) {
            // Unlike setUserId, a null or empty value is stored as given.
            user.setLatitude(latitude);
        }
        return instance;
    }

    //设置经纬度
    public ExposuerUtil setLongitude(String longitude) {
        if (null != user) {
            user.setLongitude(longitude);
        }
        return instance;
    }

    public ExposuerUtil setImei(String imei) {
        if (null != user && !TextUtils.isEmpty(imei)) {
            user.setImei(imei);
        }
        return instance;
    }

    /**
     * 用户宝宝生日
     *
     * @param user_bbbirth
     * @return
     */
    public ExposuerUtil setUser_bbbirth(String user_bbbirth) {
        if (null != user) {
            user.setUser_bbbirth(user_bbbirth);
        }
        return instance;
    }

    /**
     * 用户属性标签id列表
     *
     * @param user_mark
     * @return
     */
    public ExposuerUtil setUser_Mark(Object user_mark) {
        // A null mark keeps the previous value; otherwise the object is stored as its Gson JSON
        // text, and a serialization failure is printed and also keeps the previous value.
        if (null != user) {
            if (user_mark == null) {
                return instance;
            }
            Gson gson = new Gson();
            try {
                String userMarkJson = gson.toJson(user_mark);
                user.setUser_mark(userMarkJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }


    public ExposuerUtil setDebug(boolean debug) {
        this.debug = debug;
        return instance;
    }

    public ExposuerUtil setApp(String app) {
        if (null != content) {
            content.setApp(app);
        }
        return instance;
    }

    /**
     * Private because app_ver comes only from DeviceInfoUtil during startWithConfiguration.
     */
    private void setApp_ver(String app_ver) {
        if (null != content) {
            content.setApp_ver(app_ver);
        }
    }

    /**
     * 保存一次性数据信息
     *
     * @param context
     */
    public void startWithConfiguration(Context context, Map<String, String> map) {
        //初始化
        mContext = context;
        //init初始化
        init(map);
        //adid
        setAdid(getValue(map, "deviceId"));
        //app_ver
        setApp_ver(DeviceInfoUtil.getInstance(mContext).getNowVersion());

        // A non-numeric "interval" makes Integer.parseInt throw out of this method after init and
        // the adid have already been applied.
        String intervalString = getValue(map, "interval");
        if (!TextUtils.isEmpty(intervalString)) {
            DataUtil.interval = Integer.parseInt(intervalString);
        }
        DeviceInfoUtil.getInstance(mContext).changeNetwork();
    }

    /**
     * Without a map, initUser queries the device id itself and no adid, ip or interval is applied.
     */
    public void startWithConfiguration(Context context) {
        //初始化
        mContext = context;
        //init初始化
        init(null);
        //app_ver
        setApp_ver(DeviceInfoUtil.getInstance(mContext).getNowVersion());
        DeviceInfoUtil.getInstance(mContext).changeNetwork();
    }

    /**
     * 首先询问剪切板有没有给出内容，有就使用，没就是新安装
     */
    public void firstInstallTrack() {
        // May be null; requestTrack then keeps whatever uuid the track record already holds.
        // Recall type "0" marks the clipboard source and "1" the launch-link source.
        String text = ParamSplitUtil.getTextFromClip(mContext);
        try{
            requestTrack(text, "0", trackExposuer);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 从启动链接中取出追踪参数并上报
     */
    public void requestUriTrack(Uri uri) {
        if(null != uri){
            try {
                String text = ParamSplitUtil.getTextFromUri(uri);
                requestTrack(text, "1", trackExposuer);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * request （不带回调）
     *
     * @param exposuer
     */
    private void request(Exposuer exposuer) {
        // Sends with no callback.
        request(exposuer, null);
    }

    private void request(Exposuer exposuer, ResponseListener responseListener) {
        HttpManager.getInstance(mContext).PostData(exposuer, debug, responseListener);
    }

    /**
     * request 埋点
     * @param uuid
     * @param recall_type
     * @param track
     */
    private void requestTrack(String uuid, String recall_type, TrackExposuer track) {
        // Null until startWithConfiguration has run, in which case nothing is sent.
        if(null != track){
            if(!TextUtils.isEmpty(uuid)){
                // An empty uuid leaves the previous value on the shared record, so a second call
                // can resend an earlier uuid with the new type.
                track.uuid = uuid;
            }
            track.type = recall_type;
            HashMap<String, String> map = DataUtil.getTrackData(track);
            HttpManager.getInstance(mContext).PostTrackData(map);
        }
    }

    //----------------------------------------------------------------------------------------

    /**
     * 埋点显示推荐数据
     *
     * @param map
     */
    public void addNewImPression(Map<String, Object> map) {

        // Sets the event on the shared record, so later batch clones carry "impression".
        if (exposuer != null) {
            exposuer.setEvent("impression");
            Properties prop = DataUtil.addProperties(map);
            if (null != prop) {
                String reportType = DataUtil.getReportType(map, "report_type");
                String reportKey = DataUtil.getReportType(map, "report_key");
                // Without an explicit report_key a key derived from the property by
                // DataUtil.getMapKey is used for de-duplication.
                if (TextUtils.isEmpty(reportKey)) {
                    reportKey = DataUtil.getMapKey(prop);
                }
                Map<String, Map<String, Properties>> reportMap = this.reportMap;
                if (reportMap != null) {
                    // Example: two calls with report_type "feed" and report_key "a": the first
                    // stores "a" and appends the property to the "feed" list, the second returns
                    // at the containsKey check and nothing is appended.
                    if (reportMap.containsKey(reportType)) {
                        Map<String, Properties> impMapSequenceProperties = reportMap.get(reportType);
                        if (impMapSequenceProperties == null) {
                            impMapSequenceProperties = new ConcurrentHashMap<>();
                            impMapSequenceProperties.put(reportKey, prop);
                            reportMap.put(reportType, impMapSequenceProperties);
                            // Returns without appending to reportList, so a property stored
                            // through this branch is only recorded for de-duplication.
                            return;
                        } else {
                            if (impMapSequenceProperties.containsKey(reportKey)) {
                                return;
                            } else {
                                impMapSequenceProperties.put(reportKey, prop);
                            }
                        }
                    } else {
                        Map<String, Properties> impMapSequenceProperties = new ConcurrentHashMap<>();
                        impMapSequenceProperties.put(reportKey, prop);
                        reportMap.put(reportType, impMapSequenceProperties);
                    }
                }
                Content _content = exposuer.getContent();
                // Content fields are merged into the shared content object before the property is
                // queued.
                DataUtil.addContent(_content, map);
                if (null != prop) {
                    Map<String, List<Properties>> reportList = this.reportList;
                    if (reportList != null) {
                        if (reportList.containsKey(reportType)) {
                            List<Properties> list = reportList.get(reportType);
                            list.add(prop);
                        } else {
                            List<Properties> list = new CopyOnWriteArrayList<>();
                            list.add(prop);
                            reportList.put(reportType, list);
                        }
                        if (debug) {
                            Log.e("ExposuerUtil", "addNewImPression" + reportType + reportList.get(reportType).size());
                        }
                    }
                }
            }
        }
    }

    /**
     * 埋点不显示推荐数据
     *
     * @param map
     */
    public void addimPression(Map<String, Object> map) {
        // Same as addNewImPression but with no grouping or de-duplication: every non-null property
        // is appended to the single list.
        if (exposuer != null) {
            exposuer.setEvent("impression");
            Properties prop = DataUtil.addProperties(map);
            //添加数据保存到 list 为了以后批量发送曝光数据
            if (null != prop) {
                Content _content = exposuer.getContent();
                DataUtil.addContent(_content, map);
                if (null != prop && null != list) {
                    list.add(prop);
                }
            }
        }
    }

    /**
     * 分享推荐数据
     *
     * @param map
     */
    public void addSharePression(Map<String, Object> map) {
        evenPression(map, "share");
    }

    /**
     * 自己传入 event
     *
     * @param event
     * @param map
     */
    public void addEventPression(String event, Map<String, Object> map) {
        evenPression(map, event, null);
    }

    /**
     * 自己传入 event
     *
     * @param event
     * @param map
     * @param listener
     */
    public void addEventPression(String event, Map<String, Object> map, ResponseListener listener) {
        evenPression(map, event, listener);
    }

    /**
     * 关闭
     *
     * @param map
     */
    public void addClosePression(Map<String, Object> map) {
        evenPression(map, "close");
    }

    /**
     * 点击推荐数据
     *
     * @param map
     */
    public void addClickPression(Map<String, Object> map) {
        evenPression(map, "click");
    }

    //其他事件的曝光
    private void evenPression(Map<String, Object> map, String event) {
        evenPression(map, event, null);
    }

    //其他事件的曝光
    private void evenPression(Map<String, Object> map, String event, ResponseListener responseListener) {
        if (exposuer != null) {
            // Works on a clone so the event name and single-property list set here do not replace
            // the shared record's event or its queued list.
            Exposuer exposuerCopy = (Exposuer) exposuer.clone();
            if (null != exposuerCopy) {
                exposuerCopy.setEvent(event);
                Content _content = exposuerCopy.getContent();
                DataUtil.addContent(_content, map);

                Properties prop = DataUtil.addProperties(map);
                // Nothing is sent when DataUtil.addProperties yields null.
                if (null != prop) {
                    List<Properties> _list = new CopyOnWriteArrayList<Properties>();
                    _list.add(prop);
                    exposuerCopy.setProperties(_list);
                    request(exposuerCopy, responseListener);
                }
            }
        }
    }

    //用户前缓存的参数统一初始化
    public void initCatchUserParam() {
        // Hands a clone of the current record to DataUtil.cacheUser, so later changes to the
        // shared record do not alter what was passed.
        if (exposuer != null) {
            Exposuer exposuerCopy = (Exposuer) exposuer.clone();
            if (null != exposuerCopy) {
                DataUtil.cacheUser(exposuerCopy);
            }
        }
    }


    /**
     * 批量发送推荐数据，需要自己调用
     */
    public synchronized void requestListPression() {
        // Sends a copy of everything addimPression has appended and removes those items from the
        // shared list.
        if (exposuer != null) {
            Exposuer exposuerCopy = (Exposuer) exposuer.clone();
            if (null != exposuerCopy) {
                // CopyOnWriteArrayList's copy constructor takes a consistent snapshot. Removing
                // exactly that many items from the head keeps any property appended after the
                // snapshot for the next batch. An empty list still posts a request with no
                // properties.
                List<Properties> _list_copy = new CopyOnWriteArrayList<Properties>(list);
                exposuerCopy.setProperties(_list_copy);
                for (int i = 0; i < _list_copy.size(); i++) {
                    list.remove(0);
                }
                request(exposuerCopy);
            }
        }
    }

    /**
     * 批量清空并提交请求
     *
     * @param report_type
     */
    public synchronized void requestListPression(String report_type) {
        // Unknown, null or empty report types return without a request; the de-duplication keys in
        // reportMap are kept either way.
        if (exposuer != null && reportList != null) {
            if (reportList.containsKey(report_type)) {
                List<Properties> list = reportList.get(report_type);
                if (list == null || list.size() == 0) {
                    return;
                }
                try {
                    Exposuer exposuerCopy = (Exposuer) exposuer.clone();
                    // A copy is taken before the copied items are removed from the live list, so
                    // the request still carries them.
                    List<Properties> _list_copy = new CopyOnWriteArrayList<Properties>(list);
                    exposuerCopy.setProperties(_list_copy);
                    if (reportList.get(report_type) != null) {
                        for (int i = 0; i < _list_copy.size(); i++) {
                            // Head removal by count, as in requestListPression(): items appended
                            // after the snapshot stay queued, and synchronized keeps two batch
                            // calls from removing the same items.
                            list.remove(0);
                        }
                    }
                    if (debug) {
                        Log.e("ExposuerUtil", "requestListPression" + report_type + _list_copy.size());
                    }
                    // The listener's callbacks do nothing; a failed post is not requeued since the
                    // items are already removed.
                    request(exposuerCopy, new ResponseListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccessResponse() {
                        }

                        @Override
                        public void onErrorResponse() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 批量清空（删除指定类型）
     *
     * @param report_type
     */
    public synchronized void clearListPression(String report_type) {
        // Drops both the queued properties and the de-duplication keys, so the same report_key can
        // be queued again for this type afterwards.
        if (reportList != null && reportList.containsKey(report_type)) {
            reportList.get(report_type).clear();
            reportList.remove(report_type);
        }
        if (reportMap != null && reportMap.containsKey(report_type)) {
            reportMap.get(report_type).clear();
            reportMap.remove(report_type);
        }
    }
}
