package cn.albevex.receiver.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.repo.PushTrackRepository;
import cn.albevex.bean.PushTrackBean;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.service.MqttRegisterService;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.CommonUtil;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.StringUtil;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registration with the push server and its statistics: the register url that MqttRegisterService
 * asks for the broker, the subscription it answers (kept for PushService), receipts and read/show
 * statistics of pushed items, and the record of track keys already handled.
 */
public class PushRegisterHelper {

    private static final String PREFS = "push_subscription";
    /** Handled track keys older than this are forgotten. */
    private static final long TRACK_KEEP_MS = 7L * 24 * 3600 * 1000;

    public static void startRegisterService(Context context) {
        MqttRegisterService.startRegister(context);
    }

    public static void register(Context context) {
        startRegisterService(context);
    }

    /** Tells the push server this device no longer receives pushes for the user, and forgets the broker. */
    public static void unregister(Context context) {
        Map<String, Object> params = deviceParams(context);
        send(context, UrlBuilder.appendParams(ApiUrls.getPushBaseUrl() + "unregister", params));
        prefs(context).edit().clear().apply();
    }

    public static void logout(Context context) {
        unregister(context);
    }

    public static String getUid2(Context context) {
        return UserInfoUtil.getUserInfo(context).getUid();
    }

    /** The device id without separators, as the push server keys devices. */
    public static String getDeviceTokenShort(Context context) {
        String id = DeviceInfo.getInstance(context).getDeviceId();
        return id == null ? "" : id.replace("-", "");
    }

    public static String getVersion(Context context) {
        return CommonUtil.getAppVersionName(context);
    }

    /** The url answering the broker's address and port ({errcode, mqtt_ip, mqtt_port}). */
    public static String buildRegisterUrl(String uid, String device, String version) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("device", device);
        params.put("version", version);
        params.put("platform", "android");
        return UrlBuilder.appendParams(ApiUrls.getPushBaseUrl() + "register", params);
    }

    /** Keeps what PushService connects with: the topic, the broker and the client id. */
    public static void saveSubscription(Context context, String topic, String host, String port, String clientId) {
        prefs(context).edit().putString("topic", topic).putString("host", host).putString("port", port)
                .putString("client_id", clientId).apply();
    }

    /** A saved subscription value ("topic", "host", "port", "client_id"), "" when none. */
    public static String getSubscription(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** Receipt of a pushed item. */
    public static void reportPushCallback(Context context, String track) {
        Map<String, Object> params = deviceParams(context);
        params.put("track", track);
        send(context, UrlBuilder.appendParams(ApiUrls.getPushBaseUrl() + "callback", params));
    }

    /** Receipt of a red-point push. */
    public static void reportCallback(Context context) {
        send(context, UrlBuilder.appendParams(ApiUrls.getPushBaseUrl() + "callback", deviceParams(context)));
    }

    /** A "send" (shown) or "read" (tapped) statistic of the item with this track key. */
    public static void sendWakeupStat(Context context, String action, String track, String time) {
        if (StringUtil.isEmpty(track)) {
            return;
        }
        Map<String, Object> params = deviceParams(context);
        params.put("action", action);
        params.put("track", track);
        params.put("_t", time);
        send(context, UrlBuilder.appendParams(ApiUrls.getPushLogUrl(), params));
    }

    public static void sendWakeupStatNoSort(Context context, String action, String track) {
        sendWakeupStat(context, action, track, String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** Tells the push server the unread count of a red-point type the user has now. */
    public static void syncPointStats(Context context, String type, String count) {
        Map<String, Object> params = deviceParams(context);
        params.put("type", type);
        params.put("count", count);
        send(context, UrlBuilder.appendParams(ApiUrls.getPushBaseUrl() + "point", params));
    }

    /**
     * Records a track key for the current user. False when it was recorded before, so an item
     * pushed twice is shown once.
     */
    public static boolean addTrackIfAbsent(Context context, String track) {
        if (StringUtil.isEmpty(track)) {
            return true;
        }
        PushTrackRepository repository = new PushTrackRepository(context);
        String uid = getUid2(context);
        List<PushTrackBean> found = repository.queryByUserAndTrack(uid, track);
        if (found != null && found.size() > 0) {
            return false;
        }
        repository.insertTrack(uid, track);
        return true;
    }

    /** Forgets handled track keys older than a week. */
    public static void cleanExpiredTracks(Context context) {
        PushTrackRepository repository = new PushTrackRepository(context);
        List<PushTrackBean> all = repository.queryAll();
        if (all == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (PushTrackBean bean : all) {
            try {
                if (now - Long.parseLong(bean.getTime()) > TRACK_KEEP_MS) {
                    repository.deleteByTime(bean.getTime());
                }
            } catch (NumberFormatException e) {
                repository.deleteByTime(bean.getTime());
            }
        }
    }

    private static Map<String, Object> deviceParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        String uid = getUid2(context);
        params.put("uid", StringUtil.isEmpty(uid) ? "0" : uid);
        params.put("device", getDeviceTokenShort(context));
        params.put("version", getVersion(context));
        params.put("platform", "android");
        return params;
    }

    /** Statistics are sent without a token and fail silently. */
    private static void send(Context context, String url) {
        BaseGsonRequest<String> request = new BaseGsonRequest<>(url, String.class);
        request.setNoToken(true).setShowToastOnUnexpected(false);
        RequestManager2.getInstance(context).add(request);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
