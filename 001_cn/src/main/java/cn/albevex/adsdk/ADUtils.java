/*
 * Provides one enum-singleton entry point for an ad SDK. The init overloads copy app identity,
 * screen size, device fields and a WebView user agent into the static holders AdConstants and
 * AdSettings, and later requests read from those holders. Most request methods follow the same
 * path: stop with an empty error when AdSettings is in no-ad mode, check the parameter map, fetch
 * through HttpManager2, pass the body through HttpManager2.checkResult, parse it with the shared
 * Gson, fire reporting or tracking URLs, and then call the matching AdCallback method. Network
 * failures go to HttpManager2.handleError, and parse failures go to onError with the raw body.
 * List ads go through AdListLoader, which needs initAdSdk first; initAdSdk also supplies the
 * context that openDebug uses.
 */
package cn.albevex.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.albevex.adsdk.api.AdUrls;
import cn.albevex.adsdk.api.callback.AdCallback;
import cn.albevex.adsdk.bean.ScreenAdsBean;
import cn.albevex.adsdk.feed.AdListLoader;
import cn.albevex.adsdk.model.NormalAdsResponse;
import cn.albevex.adsdk.model.SearchAdResponse;
import cn.albevex.adsdk.model.SearchTopicsResponse;
import cn.albevex.adsdk.model.ThreadMonitorResponse;
import cn.albevex.adsdk.model.TopicDetailAdResponse;
import cn.albevex.adsdk.model.VideoAdsResponse;
import cn.albevex.adsdk.otherad.ThirdPartyAdLoader;
import cn.albevex.adsdk.rank.AdConfigMapper;
import cn.albevex.adsdk.response.ListAdsResponse;
import cn.albevex.adsdk.response.ScreenAdsResponse;
import cn.albevex.adsdk.response.SingleAdsResponse;
import cn.albevex.adsdk.util.AdReporter;
import cn.albevex.adsdk.util.AdRequestParams;
import cn.albevex.adsdk.util.AdResponseParser;
import cn.albevex.adsdk.util.AdSettings;
import cn.albevex.adsdk.util.AdTracker;
import cn.albevex.adsdk.util.DeviceInfo;
import cn.albevex.adsdk.util.DeviceInfoUtils;
import cn.albevex.adsdk.util.HttpManager2;
import cn.albevex.adsdk.util.LogUtil;
import cn.albevex.adsdk.util.MacroReplacer;
import cn.albevex.adsdk.util.ParamValidator;
import cn.albevex.adsdk.util.PrefsStore;
import cn.albevex.adsdk.util.ScreenUtil;
import cn.albevex.adsdk.util.ToastUtil;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.hookapi.PrivacyApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * INSTANCE is the only constant, so the fields context and adFeed are shared by every caller in
 * the process, and each call to initAdSdk replaces what earlier callers set.
 */
public enum ADUtils {
    INSTANCE;
    public static final String  TYPE_AD_SOURCE_DSP = "dsp";
    public static final String  TYPE_AD_SOURCE_DSP_MAMA = "dsp_mama";
    public static final String TAG = "sdk";
    /**
     * These are request-map keys. The deprecated fid/mark overloads write FID, MARK, CITYID,
     * BBRITHDY and UID into a fresh map. The search methods refuse a map that has no non-empty
     * KEYWORD entry.
     */
    public static final String UID = "uid";
    public static final String FID = "fid";
    public static final String MARK = "mark";
    public static final String CITYID = "cityid";
    public static final String AUTHORID = "authorid";
    public static final String BBRITHDY = "bb_birthday";
    public static final String KEYWORD = "keyword";
    public static final String CITY = "city";
    public static final String BBTYPE = "bb_type";
    public static final String TOPIC_ID = "topic_id";
    /**
     * Only initAdSdk assigns this field, and openDebug reads it. Calling openDebug before
     * initAdSdk therefore hands ToastUtil the field's default null.
     */
    private Context context;

    /**
     * Both methods are bound from native-lib. init calls them only when nativeLoaded is true and
     * extra carries AntiCheating "1", because calling an unbound native method throws
     * UnsatisfiedLinkError.
     */
    public native String getTimeStamp();
    public native String getBootId();
    /**
     * The static block writes this flag during enum class initialisation, which completes before
     * INSTANCE can be used, so init always sees the final value.
     */
    private static boolean nativeLoaded;
    static {
        // The library loads when the enum class is first initialised. Without it (as on this
        // host) nativeLoaded stays false and init skips the two native methods.
        try {
            System.loadLibrary("native-lib");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // No native-lib: the anti-cheating values stay unset.
        }
    }

    /**
     * Returns "" when the map is null or lacks the key, which lets init pass the result straight
     * to setters and to TextUtils.isEmpty checks. A key that is present but mapped to null still
     * returns null.
     */
    private String getValue(Map<String, String> extra, String key) {
        if (extra == null || !extra.containsKey(key)) {
            return "";
        }
        return extra.get(key);
    }

    /**
     * Fills the two version fields in AdConstants. Each value is first looked up under its
     * PrefsStore key. When the stored value is empty, it is read fresh from DeviceInfoUtils and
     * written back with a lifetime argument of 7 * 24 * 3600 = 604800, so later inits reuse it
     * while the stored value is non-empty. Only init calls this, and only when extra has isHuawei
     * "1".
     */
    private void isHuawei(Context context) {
        String huaweiIdVersion = PrefsStore.getInstance().getSafeString("hw_hws_ver");
        if (TextUtils.isEmpty(huaweiIdVersion)) {
            huaweiIdVersion = DeviceInfoUtils.getHuaweiIdVersion(context);
            PrefsStore.getInstance().putEncodedString("hw_hws_ver", huaweiIdVersion, 7 * 24 * 3600);
        }
        // The static field is assigned whether the value came from the store or from the fresh
        // read; if both are empty, it is empty too.
        AdConstants.huaweiIdVersion = huaweiIdVersion;
        String huaweiAppMarket = PrefsStore.getInstance().getSafeString("hw_ag_ver");
        if (TextUtils.isEmpty(huaweiAppMarket)) {
            huaweiAppMarket = DeviceInfoUtils.getHuaweiAppMarketVersion(context);
            PrefsStore.getInstance().putEncodedString("hw_ag_ver", huaweiAppMarket, 7 * 24 * 3600);
        }
        AdConstants.huaweiAppMarketVersion = huaweiAppMarket;
    }

    /**
     * Keeps the context and builds a new AdListLoader, replacing any earlier loader and its state.
     * The getNewListAds overloads do nothing until this has run. Returns this so that openDebug
     * can be chained.
     */
    public ADUtils initAdSdk(@NonNull Context context) {
        this.context = context;
        adFeed = new AdListLoader(new AdConfigMapper(), null);
        return this;
    }

    /**
     * 开启调试模式（日志、toast）
     */
    public ADUtils openDebug(boolean isDebug) {
        if (isDebug) {
            ToastUtil.initContext(context);
            LogUtil.setEnabled(true);
        }
        return this;
    }

    /**
     * Created only by initAdSdk. While it is null, each list-ad overload logs a hint and returns
     * without calling the callback.
     */
    private AdListLoader adFeed;
    private ThirdPartyAdLoader thirdAdHelper; // 第三方广告管理

    /**
     * Returns the field as it stands; the annotation warns callers that the value can be null.
     */
    @Nullable
    public ThirdPartyAdLoader getThirdAdHelper() {
        return thirdAdHelper;
    }

    /**
     * @param activity 当前activity
     * @param params 广告请求参数
     * @param callback 回调
     */
    public void getNewListAds(Activity activity, Map<String, Object> params, @NonNull final AdCallback callback) {
        // This overload turns the cache off and the network check on. The two longer overloads let
        // the caller choose both flags.
        if (isNullAdFeed()) return;
        adFeed.loadAds(activity, params, callback, false, true);
    }

    /**
     * @param activity 当前activity
     * @param params 广告请求参数
     * @param callback 回调
     */
    public void getNewListAds(Activity activity, Map<String, Object> params, @NonNull final AdCallback callback, boolean supportCache) {
        // supportCache is passed through as the fourth loadAds argument, and the network check
        // stays on.
        if (isNullAdFeed()) return;
        adFeed.loadAds(activity, params, callback, supportCache, true);
    }

    /**
     * @param activity 当前activity
     * @param params 广告请求参数
     * @param callback 回调
     */
    public void getNewListAds(Activity activity, Map<String, Object> params, @NonNull final AdCallback callback, boolean useCache, boolean checkNetwork) {
        // Passes both flags straight through to AdListLoader.loadAds unchanged.
        if (isNullAdFeed()) return;
        adFeed.loadAds(activity, params, callback, useCache, checkNetwork);
    }

    /**
     * Returns true and logs when adFeed is missing, so each list-ad overload exits before
     * dereferencing it.
     */
    private boolean isNullAdFeed() {
        if (adFeed == null) {
            LogUtil.log("is need initAdSdk()");
            return true;
        }
        return false;
    }

    /**
     * 搜索三方广告
     * params 中必须包括 keyword
     */
    public void getNewSearchApp(final Context context, Map<String, Object> params, final AdCallback callback) {
        // The no-ad check comes first, so in no-ad mode the parameters are never inspected. The
        // error message is empty, and nothing happens when callback is null.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        // A null map returns without any callback call. A missing or empty keyword does produce
        // onError, with a fixed message.
        if (params == null) return;

        if (!params.containsKey(KEYWORD)) {
            callback.onError("缺少必要的参数");
            return;
        }
        // The keyword value is cast to String, so a non-String value throws ClassCastException
        // back to the caller before any request is made.
        if (ParamValidator.isEmpty((String) params.get(KEYWORD))) {
            callback.onError("搜索关键字不能为空");
            return;
        }
        // The request starts on subscribe. Both consumers run on whatever scheduler
        // fetchObservable applies, because this class sets none.
        HttpManager2.getInstance().fetchObservable(context, AdUrls.searchAppUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // With no callback, the body is dropped unparsed, so the reporting step is
                        // skipped as well.
                        if (callback == null) return;
                        try {
                            // A null from checkResult ends this handler; no callback method is
                            // called from here for that body.
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            // Parsing uses the shared Gson from AdSettings. Malformed JSON throws
                            // into the catch below, which sends "解析错误" followed by the raw body to
                            // onError.
                            SingleAdsResponse response = AdSettings.getInstance().getGson().fromJson(data, SingleAdsResponse.class);
                            if (response != null && response.data != null) {
                                // Reporting runs only when data is present, and always before the
                                // callback. onSingleAdLoaded is still called when data is absent.
                                AdReporter.reportSingleAds(context, response);
                            }
                            callback.onSingleAdLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        // Stream errors are handed to HttpManager2.handleError together with the
                        // callback, which may be null here because no null check comes first.
                        HttpManager2.handleError(callback, e);
                    }
                });

    }

    /**
     * 搜索三方广告
     * params 中必须包括 keyword
     */
    @Deprecated
    public void getSearchApp(final Context context, Map<String, Object> params, final AdCallback callback) {
        // Same checks and request as getNewSearchApp, but the body is parsed as SearchAdResponse,
        // reported through reportSearchAds and delivered by onSearchAdLoaded.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) return;

        if (!params.containsKey(KEYWORD)) {
            callback.onError("缺少必要的参数");
            return;
        }
        if (ParamValidator.isEmpty((String) params.get(KEYWORD))) {
            callback.onError("搜索关键字不能为空");
            return;
        }
        HttpManager2.getInstance().fetchObservable(context, AdUrls.searchAppUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            SearchAdResponse response = AdSettings.getInstance().getGson().fromJson(data, SearchAdResponse.class);
                            if (response != null && response.data != null) {
                                AdReporter.reportSearchAds(context, response);
                            }
                            callback.onSearchAdLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * 视频贴片广告
     * @param context 上下文
     * @param params 请求参数
     * @param callback 回调
     */
    public void getNewVideoAds(final Context context, Map<String, Object> params, final AdCallback callback) {
        // The video request needs no keyword. A null map gives onError "参数不能为空!" when a callback
        // exists.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.videoAdsUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            SingleAdsResponse response = AdSettings.getInstance().getGson().fromJson(data, SingleAdsResponse.class);
                            // Unlike the search handlers, both reporting and onSingleAdLoaded sit
                            // inside this check, so a response without data produces no callback
                            // call at all.
                            if (response != null && response.data != null) {
                                AdReporter.reportSingleAds(context, response);
                                callback.onSingleAdLoaded(response, data);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * 视频贴片广告
     * @param context 上下文
     * @param params 请求参数
     * @param callback 回调
     */
    @Deprecated
    public void getVideoAds(final Context context, Map<String, Object> params, final AdCallback callback) {
        // This older video path parses the body as VideoAdsResponse and reports through
        // reportVideoAds when data exists. It calls onVideoLoaded whether or not data is present.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.videoAdsUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            VideoAdsResponse response = AdSettings.getInstance().getGson().fromJson(data, VideoAdsResponse.class);
                            if (response != null && response.data != null) {
                                AdReporter.reportVideoAds(context, response);
                            }
                            callback.onVideoLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    @Deprecated
    public void getVideoAds(Context context, String fid, String mark, String cityid, String birthday,
                            String uid, final AdCallback callback) {
        // Delegates with params null, so only the five named fields are sent.
        getVideoAds(context, fid, mark, cityid, birthday, uid, null, callback);
    }

    @Deprecated
    public void getVideoAds(Context context, String fid, String mark, String cityid, String birthday,
                            String uid, Map<String, Object> params, final AdCallback callback) {
        // Builds a fresh map from the named fields and then copies params over it, so a params
        // entry with the same key wins. For example, uid "u1" with params {uid: "u2"} sends uid
        // "u2". The caller's params map is only read.
        Map<String, Object> map = new HashMap<>();
        map.put(FID, fid);
        map.put(MARK, mark);
        map.put(CITYID, cityid);
        map.put(BBRITHDY, birthday);
        map.put(UID, uid);
        if (params != null && params.size() > 0) {
            map.putAll(params);
        }
        getVideoAds(context, map, callback);
    }

    /**
     * 搜索话题
     *
     * @param context  上下文
     * @param params   参数，其中必须包括 keyword（搜索关键字）
     * @param callback 回调
     */
    public void getSearchTopics(final Context context, Map<String, Object> params, final AdCallback callback) {
        // The topic search uses the same gating as the app search. When data exists, it fires the
        // pv_code and cb URL lists through AdTracker before handing the parsed
        // SearchTopicsResponse to onSearchTopicsLoaded.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) return;
        if (!params.containsKey(KEYWORD)) {
            callback.onError("缺少必要的参数");
            return;
        }
        if (ParamValidator.isEmpty((String) params.get(KEYWORD))) {
            callback.onError("搜索关键字不能为空");
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.searchTopicsUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            SearchTopicsResponse response = AdSettings.getInstance().getGson().fromJson(data, SearchTopicsResponse.class);
                            if (response != null && response.data != null) {
                                // The two URL lists are tracked one after the other, both taken
                                // from response.data, and both before the callback.
                                AdTracker.trackUrls(context, response.data.pv_code);
                                AdTracker.trackUrls(context, response.data.cb);
                            }
                            callback.onSearchTopicsLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * 搜索用户
     *
     * @param context  上下文
     * @param params   参数，其中必须包括 keyword（搜索关键字）
     * @param callback 回调
     */
    public void getSearchUsers(final Context context, Map<String, Object> params, final AdCallback callback) {
        // The same flow as getSearchTopics with only the URL changed. Users come back in the
        // SearchTopicsResponse shape and through the same onSearchTopicsLoaded callback.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) return;
        if (!params.containsKey(KEYWORD)) {
            callback.onError("缺少必要的参数");
            return;
        }
        if (ParamValidator.isEmpty((String) params.get(KEYWORD))) {
            callback.onError("搜索关键字不能为空");
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.searchUsersUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            SearchTopicsResponse response = AdSettings.getInstance().getGson().fromJson(data, SearchTopicsResponse.class);
                            if (response != null && response.data != null) {
                                AdTracker.trackUrls(context, response.data.pv_code);
                                AdTracker.trackUrls(context, response.data.cb);
                            }
                            callback.onSearchTopicsLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("解析错误\n" + s);
                            }
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * 开屏广告
     * @param context 上下文
     * @param params 请求参数，width、height 由sdk填入
     * @param callback 回调
     */
    public void getNewScreenAds(final Context context, Map<String, Object> params, final AdCallback callback) {
        // The splash request uses the same no-ad and null-map gating as the video request.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }
        // Writes height and width into the caller's own map. After the call, that map still holds
        // them, and any values it had under those keys are replaced. The values are the strings
        // init computed from ScreenUtil, so init has to run first for them to be set.
        params.put("height", AdConstants.screenHeight);
        params.put("width", AdConstants.screenWidth);

        HttpManager2.getInstance().fetchObservable(context, AdUrls.screenAdsUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            ScreenAdsResponse response = AdSettings.getInstance().getGson().fromJson
                                    (data, ScreenAdsResponse.class);
                            if (response != null && response.data != null) {
                                ScreenAdsBean adsBean = response.data;
                                // The order is fixed: the macro setting from the response is
                                // loaded into MacroReplacer, reportScreenBean runs next, and the
                                // callback runs last.
                                MacroReplacer.Companion.parseMacroSetting(adsBean.marcoSetting);// init marco setting.
                                AdReporter.reportScreenBean(context, adsBean);
                            }
                            callback.onScreenAdsLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // No null check is needed here, because the check at the top of accept
                            // already returned when callback is null.
                            callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * 开屏广告
     * @param context 上下文
     * @param callback 回调
     * @param params 请求参数，width、height 由sdk填入
     */
    @Deprecated
    public void getScreenAds(final Context context, final AdCallback callback, Map<String, Object> params) {
        // This older splash path mutates the map and sends the request in the same way. It parses
        // into the model-package ScreenAdsResponse, not the response-package one, reports through
        // reportScreenResponse and delivers via onScreenLoaded.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }
        params.put("height", AdConstants.screenHeight);
        params.put("width", AdConstants.screenWidth);

        HttpManager2.getInstance().fetchObservable(context, AdUrls.screenAdsUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            cn.albevex.adsdk.model.ScreenAdsResponse response = AdSettings.getInstance().getGson()
                                    .fromJson(data, cn.albevex.adsdk.model.ScreenAdsResponse.class);
                            if (response != null && response.data != null) {
                                AdReporter.reportScreenResponse(context, response);
                            }
                            callback.onScreenLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    @Deprecated
    public void getScreenAds(Context context, final AdCallback callback, String uid) {
        // Sends only uid, plus the height and width added further down the chain.
        getScreenAds(context, callback, uid, null);
    }

    @Deprecated
    public void getScreenAds(Context context, final AdCallback callback, String uid, Map<String, Object> params) {
        // A new map is built here, so the height and width added downstream go into this copy, not
        // into the caller's params.
        Map<String, Object> map = new HashMap<>();
        map.put(UID, uid);
        if (params != null && params.size() > 0) {
            map.putAll(params);
        }
        getScreenAds(context, callback, map);
    }

    /**
     * 搜索结果页相关知识
     *
     * @param context  上下文
     * @param params   参数，其中必须包括 keyword（搜索关键字）
     * @param callback 回调
     */
    public void getSearchKownledges(final Context context, Map<String, Object> params, final AdCallback
            callback) {
        // Knowledge search follows the same path as getSearchTopics, with its own URL.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) return;
        if (!params.containsKey(KEYWORD)) {
            callback.onError("缺少必要的参数");
            return;
        }
        if (ParamValidator.isEmpty((String) params.get(KEYWORD))) {
            callback.onError("搜索关键字不能为空");
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.searchKnowledgesUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            SearchTopicsResponse response = AdSettings.getInstance().getGson().fromJson(data, SearchTopicsResponse.class);
                            if (response != null && response.data != null) {
                                AdTracker.trackUrls(context, response.data.pv_code);
                                AdTracker.trackUrls(context, response.data.cb);
                            }
                            callback.onSearchTopicsLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("解析错误\n" + s);
                            }
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * 搜索问大家
     *
     * @param context  上下文
     * @param params   参数，其中必须包括 keyword（搜索关键字）
     * @param callback 回调
     */
    public void getSearchAsks(final Context context, Map<String, Object> params, final AdCallback callback) {
        // The ask search follows the same path as getSearchTopics, with its own URL.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) return;
        if (!params.containsKey(KEYWORD)) {
            callback.onError("缺少必要的参数");
            return;
        }
        if (ParamValidator.isEmpty((String) params.get(KEYWORD))) {
            callback.onError("搜索关键字不能为空");
            return;
        }
        HttpManager2.getInstance().fetchObservable(context, AdUrls.searchAsksUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            SearchTopicsResponse response = AdSettings.getInstance().getGson().fromJson(data, SearchTopicsResponse.class);
                            if (response != null && response.data != null) {
                                AdTracker.trackUrls(context, response.data.pv_code);
                                AdTracker.trackUrls(context, response.data.cb);
                            }
                            callback.onSearchTopicsLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError("解析错误\n" + s);
                            }
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * Wraps the callback version in a cold Observable, so each subscription sends a new request.
     * Success emits one ListAdsResponse and completes; failure emits an Exception carrying the
     * error text. When checkResult yields null, neither override is called, so the stream emits
     * nothing and does not terminate.
     */
    public Observable<ListAdsResponse> getNewNormalAds(final Context context, final Map<String, Object> params) {
        return Observable.create(new ObservableOnSubscribe<ListAdsResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<ListAdsResponse> e) throws Exception {
                getNewNormalAds(context, params, new AdCallback<Object>() {
                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        // The onComplete after onError has no effect, because an RxJava emitter
                        // ignores events after its first terminal event.
                        e.onError(new Exception(error));
                        e.onComplete();
                    }

                    @Override
                    public void onListAdsLoaded(@NonNull ListAdsResponse response, String jsonString) {
                        super.onListAdsLoaded(response, jsonString);
                        e.onNext(response);
                        e.onComplete();
                    }
                });
            }
        });
    }


    /**
     * 信息流广告
     *
     * @param context  上下文
     * @param params   请求参数
     * @param callback 回调
     */
    public void getNewNormalAds(final Context context, Map<String, Object> params, final AdCallback callback) {
        // Feed ads use the same gating as the video request.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.normalUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            ListAdsResponse response = AdSettings.getInstance().getGson().fromJson(data, ListAdsResponse.class);
                            // No data check comes first here: the reporter and onListAdsLoaded
                            // receive whatever Gson built, including a response whose data is
                            // null.
                            AdReporter.reportListAdsBean(context, response);
                            callback.onListAdsLoaded(response, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });

    }

    /**
     * 信息流广告
     *
     * @param context  上下文
     * @param params   请求参数
     * @param callback 回调
     */
    @Deprecated
    public void getNormalAds(final Context context, Map<String, Object> params, final AdCallback callback) {
        // This older feed path parses the body into NormalAdsResponse and answers through
        // onNormalLoaded.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.normalUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        // Here checkResult sits outside the try, so only parsing, reporting and
                        // callback failures are turned into onError.
                        String data = HttpManager2.checkResult(s, callback);
                        if (data == null) return;
                        try {
                            NormalAdsResponse response = AdSettings.getInstance().getGson().fromJson(data, NormalAdsResponse.class);
                            AdReporter.reportNormalAdsResponse(context, response);
                            if (callback != null) {
                                callback.onNormalLoaded(response, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    @Deprecated
    public void getNormalAds(Context context, String fid, String mark, String cityid, String birthday,
                             String uid, final AdCallback callback) {
        // Delegates with params null, so only the five named fields are sent.
        getNormalAds(context, fid, mark, cityid, birthday, uid, null, callback);
    }

    @Deprecated
    public void getNormalAds(Context context, String fid, String mark, String cityid, String birthday,
                             String uid, Map<String, Object> params, final AdCallback callback) {
        // The named fields go in first and params are copied over them, so a same-key entry in
        // params replaces the named argument.
        Map<String, Object> map = new HashMap<>();
        map.put(FID, fid);
        map.put(MARK, mark);
        map.put(CITYID, cityid);
        map.put(BBRITHDY, birthday);
        map.put(UID, uid);
        if (params != null && params.size() > 0) {
            map.putAll(params);
        }
        getNormalAds(context, map, callback);
    }

    /**
     * Ask-tag ads use the same gating as the feed request. There is no reporting step, and
     * onListAdsLoaded runs only when the response has data.
     */
    public void getAskTagAd(final Context context, Map<String, Object> params, final AdCallback callback) {
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.askTagAdUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            ListAdsResponse response = AdSettings.getInstance().getGson().fromJson(data, ListAdsResponse.class);
                            if (response != null && response.data != null) {
                                callback.onListAdsLoaded(response, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    /**
     * Sends a monitoring request with no callback and without checking no-ad mode. It adds
     * platform "app" when a map is given and sends the request even when params is null.
     */
    public void requestThreadMonitor(final Activity activity, Map<String, Object> params) {
        if (params != null) {
            params.put("platform", "app");
        }
        HttpManager2.getInstance().fetchObservable(activity, AdUrls.threadMonitorUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        try {
                            // The raw body is parsed directly, without checkResult. The listed
                            // monitor URLs are fired with an empty third argument.
                            ThreadMonitorResponse response = AdSettings.getInstance().getGson().fromJson(s, ThreadMonitorResponse.class);
                            if (response != null && response.data != null) {
                                AdTracker.trackMonitorUrls(activity, response.data.list, "");
                            }
                        } catch (Exception e) {
                            // Parse and tracking errors are only printed; the caller is never
                            // told.
                            e.printStackTrace();
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        // 监控请求失败时忽略
                    }
                });
    }

    /**
     * 提前创建网络请求实例
     */
    public void preInit() {
        // Calls getInstance only for its side effect, so the HttpManager2 singleton is built now
        // rather than on the first request.
        HttpManager2.getInstance();
    }

    public void init(Context context, String appkey, String appid) {
        // JCC.init runs unconditionally on this path. The empty fourth argument is a String, so
        // the call resolves to the overload that reads device data itself.
        JCC.init(context);
        init(context, appkey, appid, "");
    }

    public void setNoAd(boolean noAd) {
        // The callback-based request methods check this flag first; requestThreadMonitor and the
        // getNewListAds overloads do not.
        AdSettings.getInstance().setNoAd(noAd);
    }

    public void setUid(String uid) {
        // Sets only the static value. Maps already built by callers keep whatever uid they hold.
        AdConstants.uid = uid;
    }

    /**
     * Latitude comes first in the arguments, but the two values are stored through separate
     * setters exactly as given, including null or empty.
     */
    public static void setLocation(String latitude, String longitude) {
        AdSettings.getInstance().setLongitude(longitude);
        AdSettings.getInstance().setLatitude(latitude);
    }

    public static void setUa(String ua) {
        // A null or empty string is ignored, so the previous value stays. The main init may later
        // replace this with a cached or WebView-read user agent.
        if (!TextUtils.isEmpty(ua)) {
            AdSettings.getInstance().setUserAgent(ua);
        }
    }

    /**
     * 更新用户城市id
     */
    public void updateCity(@NonNull String cityId) {
        // An empty or null id is ignored. The main init routes extra "city" through here, so a
        // missing key keeps whatever value was there before.
        if (!TextUtils.isEmpty(cityId)) {
            AdConstants.city = cityId;
        }
    }

    /**
     * @param activity 当前activity
     * @param params   请求参数
     * @param callback 回调
     */
    @Deprecated
    public void getListAds(final Activity activity, Map<String, Object> params, final AdCallback callback) {
        // This older list path returns silently for a null map. After checkResult, parsing and
        // dispatch to the callback are left to AdResponseParser.parseAndDispatch, which also
        // receives the activity.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) return;

        HttpManager2.getInstance().fetchObservable(activity, AdUrls.listAdsUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            AdResponseParser.parseAndDispatch(data, callback, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reports e.getMessage() rather than the raw body; that message can be
                            // null for some exceptions.
                            if (callback != null) callback.onError(e.getMessage());
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }

    @Deprecated
    public void getListAds(Activity activity, String fid, String mark, String cityid, String birthday,
                           String uid, final AdCallback callback) {
        // Delegates with params null, so only the five named fields are sent.
        getListAds(activity, fid, mark, cityid, birthday, uid, null, callback);
    }

    @Deprecated
    public void getListAds(Activity activity, String fid, String mark, String cityid, String birthday,
                           String uid, Map<String, Object> params, final AdCallback callback) {
        // Same overlay as the other older overloads: params entries with matching keys replace the
        // named arguments in this new map.
        Map<String, Object> map = new HashMap<>();
        map.put(FID, fid);
        map.put(MARK, mark);
        map.put(CITYID, cityid);
        map.put(BBRITHDY, birthday);
        map.put(UID, uid);
        if (params != null && params.size() > 0) {
            map.putAll(params);
        }
        getListAds(activity, map, callback);
    }

    /**
     * 帖子详情定制广告
     *
     * @param context  上下文
     * @param params   请求参数
     * @param callback 回调
     */
    public void getTopicDetailCustomAd(final Context context, Map<String, Object> params, final AdCallback callback) {
        // Topic-detail custom ads use the same gating as the feed request. There is no reporting
        // step, and onTopicDetailLoaded runs only when data exists.
        if (AdSettings.getInstance().isNoAd()) {
            if (callback != null) {
                callback.onError("");
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onError("参数不能为空!");
            }
            return;
        }

        HttpManager2.getInstance().fetchObservable(context, AdUrls.topicSectionAdUrl, params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (callback == null) return;
                        try {
                            String data = HttpManager2.checkResult(s, callback);
                            if (data == null) return;
                            TopicDetailAdResponse response = AdSettings.getInstance().getGson().fromJson(data, TopicDetailAdResponse.class);
                            if (response != null && response.data != null) {
                                callback.onTopicDetailLoaded(response, data);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) callback.onError("解析错误\n" + s);
                        }
                    }
                }, (Consumer) new Consumer<Exception>() {
                    @Override
                    public void accept(Exception e) throws Exception {
                        HttpManager2.handleError(callback, e);
                    }
                });
    }


    public void init(Context context, String appkey, String appid, Map<String, String> extra) {
        // needCheat defaults to false, so JCC.init does not run on this path.
        init(context, appkey, appid, extra, false);
    }

    /**
     * @param context   上下文
     * @param appkey    appkey
     * @param appid     appid
     * @param extra     扩展参数
     * @param needCheat 是否初始化防挂sdk
     */
    public void init(Context context, String appkey, String appid, Map<String, String> extra, boolean needCheat) {
        if (needCheat) {
            JCC.init(context); // 防挂sdk初始化
        }
        // The null is taken as sdkVer, because a Map cannot fill the boolean slot of the other
        // five-argument init. The main init then supplies the default version.
        init(context, appkey, appid, null, extra);
    }

    /**
     * 初始化sdk
     *
     * @param context 上下文
     * @param appkey  appkey
     * @param appid   appid
     * @param sdkVer  sdk版本号，为空时使用 1.0
     * @param extra   扩展信息：deviceId, channel, city, oaid, AntiCheating（1：开启防挂Native模块）,
     *                mac, provider, androidid, imsi, ip, interval, isHuawei（华为 1 /其他 0）
     */
    public void init(Context context, String appkey, String appid, String sdkVer, Map<String, String> extra) {
        // Main initialisation. PrefsStore.init must come first, because isHuawei and the
        // user-agent cache below read from it. Extra keys that are missing become "" through
        // getValue.
        PrefsStore.init(context);
        AdConstants.appKey = appkey;
        AdConstants.appId = appid;
        AdConstants.appVersion = AdRequestParams.getAppVersionName(context);
        // deviceId is reused below, as the DeviceInfo custom id and as the AdSettings extra
        // parameter.
        AdConstants.deviceId = getValue(extra, "deviceId");
        AdConstants.channel = getValue(extra, "channel");
        updateCity(getValue(extra, "city")); // 传入城市
        AdConstants.oaid = getValue(extra, "oaid");
        DeviceInfo.getInstance(context).setCustomId(AdConstants.deviceId);
        ScreenUtil.updateScreenSize(context);
        // The screen sizes are kept as strings, built by concatenation; for example, a height of
        // 1920 becomes "1920". getNewScreenAds later sends these strings.
        AdConstants.screenHeight = ScreenUtil.getScreenHeight() + "";
        AdConstants.screenWidth = ScreenUtil.getScreenWidth() + "";
        // When ParamValidator reports sdkVer as empty, the version falls back to "1.0"; otherwise
        // the given value is kept.
        if (ParamValidator.isEmpty(sdkVer)) {
            AdConstants.sdkVersion = "1.0";
        } else {
            AdConstants.sdkVersion = sdkVer;
        }
        // Both conditions are required. Without them, timeStamp and bootId keep whatever values
        // they had before.
        if ("1".equals(getValue(extra, "AntiCheating")) && nativeLoaded) {
            AdConstants.timeStamp = getTimeStamp();
            String btmp = getBootId();
            // A boot id longer than 36 characters is cut to its first 36; a 40-character value
            // loses its last 4. Null, empty or shorter values are stored unchanged.
            btmp = !TextUtils.isEmpty(btmp) && btmp.length() > 36 ? btmp.substring(0, 36) : btmp;
            AdConstants.bootId = btmp;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Density is read from the default display through the application context's WindowManager
        // and stored as a string; a density of 2.75 is stored as "2.75".
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        AdSettings.getInstance().setDensity(dm.density + "");
        AdSettings.getInstance().setMac(getValue(extra, "mac"));

        AdSettings.getInstance().setOperator(getValue(extra, "provider"));
        AdSettings.getInstance().setAdId(getValue(extra, "androidid"));
        // The extra key "imsi" is stored through setImei, and that getter's value is then passed
        // to DeviceInfo.setUserAgent.
        AdSettings.getInstance().setImei(getValue(extra, "imsi"));
        DeviceInfo.getInstance(context).setUserAgent(AdSettings.getInstance().getImei());

        AdSettings.getInstance().setScreenWidth(AdConstants.screenWidth);
        AdSettings.getInstance().setScreenHeight(AdConstants.screenHeight);
        AdSettings.getInstance().setExtraParam(getValue(extra, "deviceId"));
        AdSettings.getInstance().setIp(getValue(extra, "ip"));
        AdSettings.getInstance().setModel(android.os.Build.MODEL);
        // When non-empty, interval goes through Integer.parseInt. A non-numeric value throws
        // NumberFormatException out of init, after the settings above are applied and before the
        // isHuawei and user-agent steps run.
        String timeout = getValue(extra, "interval");
        if (!TextUtils.isEmpty(timeout)) {
            AdSettings.getInstance().setTimeout(Integer.parseInt(timeout));
        }
        // The stored version lookup runs only for the exact string "1".
        if ("1".equals(getValue(extra, "isHuawei"))) {
            isHuawei(context);
        }

        // The user agent is resolved across launches using two stored entries, "ua" and "number".
        String cachedUa = PrefsStore.getInstance().getString("ua");

        if (TextUtils.isEmpty(cachedUa)) {
            // 首次启动只记录次数，不创建WebView读取ua
            int number = PrefsStore.getInstance().getInt("number");
            // First launch with no cached user agent: number is 0, so 1 is stored and init returns
            // without setting a user agent. Second launch: number is 1, so a WebView is built, its
            // UA string is stored under "ua", and later launches take the cached string. This
            // return is the method's last step, so nothing else is skipped.
            if (number == 0) {
                PrefsStore.getInstance().putInt("number", 1);
                return;
            }
            try {
                // If creating or querying the WebView throws, the exception is printed and nothing
                // is cached. number stays 1, so the next init tries again.
                WebView webView = new WebView(context);
                webView.layout(0, 0, 0, 0);
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    AdSettings.getInstance().setUserAgent(settings.getUserAgentString());
                    PrefsStore.getInstance().putString("ua", AdSettings.getInstance().getUserAgent());
                }
                // destroy runs only after the UA string has been copied out. It is skipped if an
                // earlier step throws.
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A cached user agent replaces any value set through setUa before init.
            AdSettings.getInstance().setUserAgent(cachedUa);
        }

    }

    /**
     * 初始化sdk，设备信息由sdk自行读取
     *
     * @param context 上下文
     * @param appkey  appkey
     * @param appid   appid
     * @param sdkVer  sdk版本号，为空时使用 1.0
     */
    public void init(Context context, String appkey, String appid, String sdkVer) {
        // This variant gathers device data itself, through DeviceInfo and PrivacyApi, instead of
        // from an extra map. It sets no channel, city, oaid, density, ip or timeout, and it never
        // touches the anti-cheat values or the stored version entries.
        AdConstants.appKey = appkey;
        AdConstants.appId = appid;
        AdConstants.appVersion = AdRequestParams.getAppVersionName(context);
        // The deviceId read here is read again below for setExtraParam, so both places get the
        // value DeviceInfo returns.
        AdConstants.deviceId = DeviceInfo.getInstance(context).getDeviceId();
        ScreenUtil.updateScreenSize(context);
        AdConstants.screenHeight = ScreenUtil.getScreenHeight() + "";
        AdConstants.screenWidth = ScreenUtil.getScreenWidth() + "";
        if (ParamValidator.isEmpty(sdkVer)) {
            AdConstants.sdkVersion = "1.0";
        } else {
            AdConstants.sdkVersion = sdkVer;
        }
        AdSettings.getInstance().setMac(DeviceInfo.getInstance(context).getMac());
        // android_id is read through PrivacyApi.getSecureString with the content resolver, rather
        // than from the settings provider directly.
        AdSettings.getInstance().setAdId(PrivacyApi.getSecureString(context.getContentResolver(), "android_id"));
        AdSettings.getInstance().setModel(Build.MODEL);
        AdSettings.getInstance().setImei(DeviceInfo.getInstance(context).getImsi());
        AdSettings.getInstance().setScreenWidth(AdConstants.screenWidth);
        AdSettings.getInstance().setScreenHeight(AdConstants.screenHeight);
        AdSettings.getInstance().setExtraParam(DeviceInfo.getInstance(context).getDeviceId());
        // Same WebView user-agent read as the main init, but without the launch counter or the
        // "ua" cache, so a WebView is created on every call.
        try {
            WebView webView = new WebView(context);
            webView.layout(0, 0, 0, 0);
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                AdSettings.getInstance().setUserAgent(settings.getUserAgentString());
            }
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
