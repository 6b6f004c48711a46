/*
 * Builds the parameter map and headers for an HTTP API request. A caller sets options such as
 * token type, sign and raw mode, then calls prepareParams. That call adds base and device fields
 * to the passed map and runs buildParams, and the result is kept in extraParams and read back as
 * strings through getStringParams. buildParams fills user id, hash and token-flag defaults, drops
 * empty values, then appends a token or an upper-case sign chosen by tokenType. Static helpers
 * strip token keys from URLs, build the user agent, URL-encode map values and react to known error
 * codes.
 */
package cn.albevex.http;

import android.app.Activity;
import android.content.Context;

import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.framework.tools.EncryptAesHelper;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.member.activity.Login;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.receiver.push.PushNotifier2;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.MMApplication;
import cn.albevex.util.OaidUtil;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.UrlEncodeUtil;
import cn.albevex.util.VersionHelper;
import cn.albevex.util.preference.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数类
 * 传入的params属性，会被改变，不要用来缓存自身返回来的周期很长的数据
 */

public class ApiParams {
    /**
     * Result of the last prepareParams call; it stays null until then, so getStringParams returns
     * null before it.
     */
    private Map<String, Object> extraParams;
    /**
     * Headers set by the caller; when null, getHeaders builds a fresh default map on each call.
     */
    private Map<String, String> headers;
    /**
     * Picks the token or sign scheme in buildParams; 0 and 21 share one branch, and values with no
     * case of their own add nothing.
     */
    private int tokenType = 0;
    /**
     * When true, buildParams hands back its input map as is, with no defaults, no empty-value
     * removal and no token or sign.
     */
    private boolean rawMode = false;
    private boolean tokenEnabled = true;
    /**
     * Chooses a sign field over a token field for token types 0, 21, 12 and 15; type 22 signs
     * whatever this holds.
     */
    private boolean signEnabled = false;
    /**
     * Filled as a side effect of buildParams from the stored user info.
     */
    private String userHash, userId;
    /**
     * Read once when the object is created, through the application context.
     */
    private UserInfoUtil userInfo = UserInfoUtil.getUserInfo(MMApplication.getAppContext());

    /**
     * 去除带token的参数信息
     *
     * @param url
     * @return
     */
    public static String stripToken(String url) {
        // Null in, null out.
        if (url == null)
            return null;

        StringBuilder buff = new StringBuilder();

        String params = null;
        // Everything up to and including the first '?' is copied as is; only the query after it is
        // filtered.
        int pos = url.indexOf("?");
        if (pos >= 0) {
            buff.append(url.substring(0, pos + 1));
            params = url.substring(pos + 1);
        }

        // No '?' means there is no query, so the URL comes back unchanged.
        if (null == params) {
            buff.append(url);
        } else {
            String[] pieces = params.split("&");
            for (String string : pieces) {
                String[] kv = string.split("=");
                // A pair is dropped only if it splits into exactly two parts and its key is t or
                // token in any case; a bare "t" or "t=a=b" is kept.
                if (kv.length == 2 && isTokenKey(kv[0]))
                    continue;
                // A separator goes in only after the first kept pair, since the buffer is then
                // longer than the prefix of pos + 1 chars. Example: a?x=1&t=5&y=2 gives a?x=1&y=2.
                if (buff.length() > pos + 1) {
                    buff.append("&");
                }
                buff.append(string);
            }
        }
        return buff.toString();
    }

    /**
     * @param userParams        用户提交参数
     * @return 请求参数Map
     */
    private Map<String, Object> buildParams(Map<String, ?> userParams) {

        // Defaults are added only for keys the caller left out, and the caller's values are copied
        // in after them.
        Map<String, Object> params = new HashMap<String, Object>();
        // API基本字段
        if (!userParams.containsKey("uid")) {
            // A missing or empty uid is sent as 0.
            userId = userInfo.getUid();
            params.put("uid", StringUtil.isEmpty(userId) ? "0" : userId);
        }
        // The hash is read into the field and sent only when it is non-empty.
        if (!userParams.containsKey("hash") && !StringUtil.isEmpty(userHash = userInfo.getHash())) {
            params.put("hash", userHash);
        }

        // is_token is sent as 1 only when an app auth token is present.
        if (!userParams.containsKey("is_token") && !StringUtil.isBlank(userInfo.getAppAuthToken())) {
            params.put("is_token", "1");
        }

        String newValue;
        // Null values become empty strings, and every empty value is then skipped, so the built
        // map never carries a key with no value.
        for (Map.Entry<String, ?> param : userParams.entrySet()) {
            String k = param.getKey();
            // 处理Null值
            if (param.getValue() == null)
                newValue = "";
            else
                newValue = param.getValue().toString();

            // 去除空值key
            if (StringUtil.isEmpty(newValue)) {
                continue;
            }

            params.put(k, newValue);

        }

        // token 不同的接口不同
        if (this.rawMode == true) {
            // Raw mode returns the caller's map rather than the built one, so the defaults and
            // filtering above have no effect on the result.
            return (Map<String, Object>) userParams;
        } else if (this.tokenType == 0 || this.tokenType == 21) {
            // With signing on, source and a default appkey go in before the sign is computed, so
            // the sign covers them.
            if (getSignEnabled()) {
                params.put("source", "android");
                if (!params.containsKey("appkey"))
                    params.put("appkey", "mmqapp");
                // The sign is computed over a URL-encoded copy while the sent map keeps the plain
                // values, and the sign string is upper-cased.
                Map<String, Object> toEncryParams = new HashMap<String, Object>();
                toEncryParams.putAll(params);
                encryptValues(toEncryParams);
                params.put("sign", Encrypt2.genToken(toEncryParams, 2, this.tokenType).toUpperCase());
            } else {
                // The token is computed last so it covers every field added above.
                params.put("token", Encrypt2.genToken(params, 0, this.tokenType));
            }
            return params;
        } else {
            // Types other than 0 and 21; each case adds its own extra fields before the token so
            // the token covers them too.
            switch (this.tokenType) {
                case 1:
                case 3:
                case 11:
                case 16:
                    params.put("token", Encrypt2.genToken(params, 0, this.tokenType));
                    break;
                // Type 8 also sends a code from PassportUtil, added before the token.
                case 8: // 需要code参数
                    params.put("code", PassportUtil.getCode(MMApplication.getAppContext()));
                    params.put("token", Encrypt2.genToken(params, 0, 8));
                    break;
                // Type 10 adds the version name and an app field; type 13 adds the same kinds of
                // values under other keys.
                case 10:
                    params.put("ver", VersionHelper.getInstance(MMApplication.getAppContext()).getVersionName());
                    params.put("app", "mmq");
                    params.put("token", Encrypt2.genToken(params, 0, 10));
                    break;
                // Type 12 follows the same rules as types 0 and 21.
                case 12:
                    if (getSignEnabled()) {
                        params.put("source", "android");
                        if (!params.containsKey("appkey"))
                            params.put("appkey", "mmqapp");
                        Map<String, Object> toEncryParams = new HashMap<String, Object>();
                        toEncryParams.putAll(params);
                        encryptValues(toEncryParams);
                        params.put("sign", Encrypt2.genToken(toEncryParams, 2, this.tokenType).toUpperCase());
                    } else {
                        params.put("token", Encrypt2.genToken(params, 0, this.tokenType));
                    }
                    break;
                case 13:
                    params.put("appname", "mmq");
                    params.put("appversion", VersionHelper.getInstance(MMApplication.getAppContext()).getVersionName());
                    params.put("token", Encrypt2.genToken(params, 0, 13));
                    break;
                case 14:
                    // Type 14 computes its token with the type 0 rules.
                    params.put("token", Encrypt2.genToken(params, 0, 0));
                    break;
                // Type 15 sets source to 6 in both branches, unlike the android value used by the
                // other signed types.
                case 15:
                    if (getSignEnabled()) {
                        params.put("source", "6");
                        if (!params.containsKey("appkey"))
                            params.put("appkey", "mmqapp");
                        Map<String, Object> toEncryParams = new HashMap<String, Object>();
                        toEncryParams.putAll(params);
                        encryptValues(toEncryParams);
                        params.put("sign", Encrypt2.genToken(toEncryParams, 2, this.tokenType).toUpperCase());
                    } else {
                        params.put("source", "6");
                        params.put("token", Encrypt2.genToken(params, 0, 15));
                    }
                    break;
                // Type 22 always signs, whatever signEnabled holds, and overwrites any appkey the
                // caller gave.
                case 22: {
                    params.put("source", "android");
                    params.put("appkey", "mmq_android_client");
                    Map<String, Object> toEncryParams = new HashMap<String, Object>();
                    toEncryParams.putAll(params);
                    encryptValues(toEncryParams);
                    params.put("sign", Encrypt2.genToken(toEncryParams, 2, this.tokenType).toUpperCase());
                    break;
                }
                // Unlisted types return the map with no token or sign.
                default:
                    break;
            }
            return params;
        }
    }

    /**
     * For a version name V, model M and release R the base is mmq/V(M;Android R); the extra
     * suffixes follow only when isUsedForAlisdk is true.
     */
    public static String buildUserAgent(Context context, boolean isUsedForAlisdk) {

        String ua = "mmq" + "/" + VersionHelper.getInstance(context).getVersionName()
                + "(" + android.os.Build.MODEL + ";Android " + android.os.Build.VERSION.RELEASE + ")";
        if (isUsedForAlisdk) {
            ua += ";mmqAlipay";
        }
        // The second suffix also needs the com.tencent.mm package to be installed, and repeats the
        // app version name.
        boolean wxInstalled = VersionHelper.isPackageInstalled(context, "com.tencent.mm");
        if (isUsedForAlisdk && wxInstalled) {
            ua += ";mmqWXPay/V" + VersionHelper.getInstance(context).getVersionName();
        }
        return ua;
    }


    /**
     * Case-insensitive match against t and token, so T or TOKEN also count.
     */
    private static boolean isTokenKey(String key) {
        String[] keys = new String[]{"t", "token"};
        for (String token : keys) {
            if (token.equalsIgnoreCase(key))
                return true;
        }
        return false;
    }

    // ------------------------------------------ Global known error codes
    // ---------------------------------------------------//
    /**
     * For HTTP API requests, error code
     */
    public static boolean handleErrorCode(Activity act, int errCode) {
        // Returns true only for -802 and -1001. -13 and -801 open login unless it is already on
        // top, reset the request manager and return false, and any other code is left alone and
        // returns false.
        boolean result = true;
        switch (errCode) {
            case -13:
            case -801:
                // Skips opening a second login screen when login is already the top activity.
                if (!PushNotifier2.isTopActivity(act, Login.class.getName())) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", "1");
                    Login.start2(act, "CompatUtil", 500, false,false, params);
                }
                // The reset runs even when no login screen was started.
                RequestManager2.getInstance(act).reset();
                result = false;
                break;
            case -802:
                PassportUtils.requestCellphone(act);
                break;

            case -1001:
                MMWebActivity.toStartActivity(act, "绑定手机", ApiUrls.bindPhoneUrl, 99);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    // *****************初始化系统级参数数据*******************//
    private Map<String, Object> addStatisticsParams(Map<String, Object> params) {

        // Device details go into a separate map that is AES-encrypted into one string field; only
        // channel and source are sent in plain form.
        Map<String, Object> statisticsMap = new HashMap<>();
        statisticsMap.put("statistics_mac", DeviceInfo.getInstance(MMApplication.getAppContext()).getMac());
        statisticsMap.put("statistics_device_model", android.os.Build.MODEL);
        statisticsMap.put("statistics_vendor", android.os.Build.BRAND);
        statisticsMap.put("statistics_os_version", android.os.Build.VERSION.RELEASE);
        statisticsMap.put("statistics_network_type", DeviceInfo.getInstance(MMApplication.getAppContext()).getNetworkType());
        statisticsMap.put("statistics_imei", DeviceInfo.getInstance(MMApplication.getAppContext()).getImei());
        statisticsMap.put("statistics_imei2", DeviceInfo.getImei2());
        statisticsMap.put("statistics_oaid", OaidUtil.oaid);
        statisticsMap.put("statistics_longitude", DeviceInfo.getInstance(MMApplication.getAppContext()).getLongitude());
        statisticsMap.put("statistics_latitude", DeviceInfo.getInstance(MMApplication.getAppContext()).getLatitude());
        statisticsMap.put("statistics_carrier", DeviceInfo.getInstance(MMApplication.getAppContext()).getCarrier());
        statisticsMap.put("statistics_android_id", DeviceInfo.getInstance(MMApplication.getAppContext()).getAndroidId());
        String appParamsEncrypt = EncryptAesHelper.encryptByAes(statisticsMap, EncryptAesHelper.TYPE_PAPI);
        params.put("statistics_app_params", appParamsEncrypt);
        params.put("statistics_app_channel", MMApplication.getInstance().getChannelCode());
        params.put("statistics_app_source", "mmq_android");

        return params;
    }

    /**
     * Replaces each value in place with its URL-encoded string; putting to keys that already exist
     * adds no entries. Any exception, such as from a null value, is printed and stops the loop,
     * leaving later entries unencoded.
     */
    public static void encryptValues(Map<String, Object> params) {
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                params.put(entry.getKey(), UrlEncodeUtil.encode(entry.getValue().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caller-set headers win; otherwise a new default map with gzip encoding and the user agent
     * without pay suffixes is built on each call, so edits to it are not kept.
     */
    public Map<String, String> getHeaders() {
        if (headers != null) {
            return headers;
        }
        Map<String, String> defaultHeaders = new HashMap<>();
        defaultHeaders.put("Accept-Encoding", "gzip,deflate");
        defaultHeaders.put("User-Agent", buildUserAgent(MMApplication.getAppContext(), false));
        return defaultHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Converts every value with String.valueOf into a new map; returns null until prepareParams
     * has run.
     */
    public Map<String, String> getStringParams() {
        if (extraParams != null) {
            Map<String, String> finalParams = new HashMap<>();
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                finalParams.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return finalParams;
        }
        return null;
    }

    /**
     * Must be set before prepareParams, since buildParams reads it only there.
     */
    public void setSignEnabled(boolean signEnabled) {
        this.signEnabled = signEnabled;
    }

    public boolean getSignEnabled() {
        return this.signEnabled;
    }

    /**
     * Puts the base fields and the device statistics straight into the map in plain form, unlike
     * addBaseParams, which encrypts most device fields into statistics_app_params.
     */
    public Map<String, Object> addCommonParams(Map<String, Object> params) {
        params.put("source", "1");
        params.put("t", TimeUtil2.getTimestamp(MMApplication.getAppContext()));
        params.put("version", VersionHelper.getInstance(MMApplication.getAppContext()).getVersionName());
        params.put("open_mmid", DeviceInfo.getInstance(MMApplication.getAppContext()).getOpenMmid());
        params.put("statistics_device_model", android.os.Build.MODEL);
        params.put("statistics_os_version", android.os.Build.VERSION.RELEASE);
        params.put("statistics_app_source", "mmq_android");
        params.put("statistics_network_type", DeviceInfo.getInstance(MMApplication.getAppContext()).getNetworkType());
        params.put("statistics_carrier", DeviceInfo.getInstance(MMApplication.getAppContext()).getCarrier());
        params.put("statistics_imei", DeviceInfo.getInstance(MMApplication.getAppContext()).getImei());
        params.put("statistics_android_id", DeviceInfo.getInstance(MMApplication.getAppContext()).getAndroidId());
        params.put("statistics_app_channel", MMApplication.getInstance().getChannelCode());
        params.put("statistics_longitude", DeviceInfo.getInstance(MMApplication.getAppContext()).getLongitude());
        params.put("statistics_latitude", DeviceInfo.getInstance(MMApplication.getAppContext()).getLatitude());
        params.put("statistics_oaid", OaidUtil.oaid);
        return params;
    }

    public Map<String, Object> addBaseParams(Map<String, Object> params) {
        // Source 1 may later be replaced in buildParams, which sets android or 6 for the signed
        // types.
        params.put("source", "1");
        params.put("t", TimeUtil2.getTimestamp(MMApplication.getAppContext()));
        params.put("version", VersionHelper.getInstance(MMApplication.getAppContext()).getVersionName());
        params.put("open_mmid", DeviceInfo.getInstance(MMApplication.getAppContext()).getOpenMmid());
        params = addStatisticsParams(params);
        return params;

    }

    public boolean getRawMode() {
        return this.rawMode;
    }

    /**
     * Must be set before prepareParams, because raw mode is checked only inside buildParams.
     */
    public void setRawMode(boolean rawMode) {
        this.rawMode = rawMode;
    }

    public void prepareParams(Map<String, Object> params) {
        // Base fields are added before buildParams so they fall under the token or sign.
        params = this.addBaseParams(params);
        this.extraParams = this.buildParams(params);
    }

    public boolean getTokenEnabled() {
        return this.tokenEnabled;
    }

    public void setTokenEnabled(boolean tokenEnabled) {
        this.tokenEnabled = tokenEnabled;
    }

    /**
     * Must be called before prepareParams, since the type is read only there.
     */
    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

}
