/*
 * Builds signed GET URLs for the ad server. Device and app fields are gathered into JSON,
 * encrypted with AES and cached for a timeout. Each request merges that blob with fixed SDK
 * fields, timestamps and defaults into the caller's map, signs a URL-encoded copy through
 * JCC.genToken, and appends all non-null entries as a key-sorted query string. The caller's map is
 * changed in place, and the cache is static state shared by every request.
 */
package cn.albevex.adsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.albevex.adsdk.AdConstants;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.framework.tools.EncryptAesHelper;
import cn.albevex.hookapi.PrivacyApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <span>描述 : 公用参数-公用方法</span>
 */
public class AdRequestParams {
    /**
     * Time of the last blob rebuild in milliseconds, set at class load.
     */
    private static long lastRequestTime = System.currentTimeMillis();
    /**
     * Encrypted JSON of device fields, sent as app_params; null until the first build.
     */
    private static String cachedAppParams = null;
    /**
     * Rebuilds when no blob exists or when more than the AdSettings timeout in seconds has passed
     * since the last build. Example: with the default of 30, a call 45 s later gives deltaTime 45
     * and rebuilds, while a call 20 s later reuses the cache.
     */
    private static void refreshAppParams(Context context) {
        int deltaTime = (int) ((System.currentTimeMillis() - lastRequestTime) / 1000);
        if(TextUtils.isEmpty(cachedAppParams) || deltaTime > AdSettings.getInstance().getTimeout()) {
            Map<String, Object> appParamMap = new HashMap<>();
            appParamMap.put("open_mmid", AdConstants.openMmid);
            appParamMap.put("imei", AdSettings.getInstance().getImei());
            appParamMap.put("oaid", AdConstants.oaid);
            appParamMap.put("adid", AdSettings.getInstance().getAdId());
            appParamMap.put("ua", AdSettings.getInstance().getUserAgent());
            appParamMap.put("dvw", AdSettings.getInstance().getScreenWidth());
            appParamMap.put("dvh", AdSettings.getInstance().getScreenHeight());
            appParamMap.put("os", "ANDROID");
            appParamMap.put("os_ver", Build.VERSION.RELEASE);
            appParamMap.put("mac", AdSettings.getInstance().getMac());
            appParamMap.put("density", AdSettings.getInstance().getDensity());
            appParamMap.put("operator", AdSettings.getInstance().getOperator());
            appParamMap.put("net", NetworkUtils.getNetworkType(context));
            appParamMap.put("orientation", "vertical");
            appParamMap.put("vendor", Build.BRAND);
            appParamMap.put("model", AdSettings.getInstance().getModel());
            appParamMap.put("longitude", AdSettings.getInstance().getLongitude());
            appParamMap.put("latitude", AdSettings.getInstance().getLatitude());
            appParamMap.put("isboot", "1");
            appParamMap.put("ip", AdSettings.getInstance().getIp());
            // The map is serialized to JSON first and the JSON text is then encrypted, so only the
            // encrypted form is sent.
            cachedAppParams = toJsonString(appParamMap);
            cachedAppParams = EncryptAesHelper.encryptByAes(cachedAppParams);
            lastRequestTime = System.currentTimeMillis();
            appParamMap.clear();
        }
    }

    /**
     * Order matters: uid and city are copied into AdConstants first, and then the shared values
     * overwrite the map. Sign is computed last over everything else, so it is not part of its own
     * input. A city given once stays in AdConstants and is sent on later requests that omit it.
     */
    public static String buildRequestUrl(Context context, String url, Map<String, Object> params) {
        if (params.containsKey("uid")) {
            AdConstants.uid = (String) params.get("uid");
        }
        if (params.containsKey("city")) {
            AdConstants.city = (String) params.get("city");
        }
        refreshAppParams(context);
        params.put("app_params", cachedAppParams);
        params.put("appid", AdConstants.appId);
        params.put("appkey", AdConstants.appKey);
        params.put("version", AdConstants.version);
        params.put("luke_ver", AdConstants.lukeVer);
        params.put("app_source", AdConstants.appSource);
        params.put("city", AdConstants.city);
        params.put("tanx_update_mark", AdConstants.tanxUpdateMark);
        params.put("tanx_boot_mark", AdConstants.tanxBootMark);
        params.put("hw_hws_ver", AdConstants.hwHwsVer);
        params.put("hw_ag_ver", AdConstants.hwAgVer);
        // t and ts both carry the same count of seconds since the epoch.
        long time = System.currentTimeMillis() / 1000;
        params.put("t", time);
        params.put("ts", time);
        params.put("lan", Locale.getDefault().getCountry());
        params.put("device_type", "phone");
        // Callers can choose ad_source; only a missing key gets the default.
        if (!params.containsKey("ad_source")) {
            params.put("ad_source", "dsp_mama");
        }
        params.put("content_type", "json");
        // encodeParams also removes null and invalid entries from params itself, so the signed set
        // and the query string share the same keys apart from sign.
        String sign = JCC.genToken(encodeParams(params), "mama_ad",2);
        params.put("sign", sign.toUpperCase());

        return buildQueryString(url, params);
    }

    /**
     * Returns the app's versionName, or an empty string when the lookup throws or yields nothing.
     */
    public static String getAppVersionName(Context context){
        try {
            PackageInfo pi = PrivacyApi.getPackageInfo(context.getPackageManager(),  context.getPackageName(), 0);
            if(pi != null) {
                return pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An entry whose put throws is skipped and the rest are still added.
     */
    private static String toJsonString(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        for(Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();

    }

    /**
     * Keys are sorted so the output order is stable. "?" is added only when absent, and "&"
     * precedes every parameter unless the builder ends with "?". Values are UTF-8 encoded with "+"
     * turned into "%20", with GBK as the fallback. Example: base "/p" with a=1 and b="x y" gives
     * "/p?a=1&b=x%20y".
     */
    private static String buildQueryString(String urlstr, Map<String, ?> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder sbURL = new StringBuilder(urlstr);
        if (!urlstr.contains("?")) {
            sbURL.append("?");
        }
        for (Object key : keys) {
            if (params.get(key) != null) {
                String value = params.get(key).toString();
                if (!sbURL.toString().endsWith("?")) {
                    sbURL.append("&");
                }
                sbURL.append(key).append("=");
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                    value = value.replaceAll("\\+", "%20");
                } catch (UnsupportedEncodingException e) {
                    try {
                        value = URLEncoder.encode(value, "GBK");
                    } catch (UnsupportedEncodingException gbkError) {
                    }
                }
                sbURL.append(value);
            }
        }
        return sbURL.toString();
    }

    /**
     * Returns a separate map of values for signing, encoded the same way as the query string.
     * Removing through the entry iterator also deletes null values, and strings ParamValidator
     * flags, from the caller's map. If encoding throws midway, the finally block returns the
     * partly filled map.
     */
    private static Map<String, Object> encodeParams(Map<String, Object> params) {
        Map<String, Object> encodeParams = null;
        try {
            encodeParams = new HashMap<>();
            Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                if (entry.getValue() != null) {
                    if ((entry.getValue() instanceof String) && ParamValidator.isInvalid((String) entry.getValue())) {
                        it.remove();
                    } else {
                        String key = entry.getKey();
                        String value = entry.getValue().toString();
                        value = URLEncoder.encode(value, "UTF-8");
                        value = value.replaceAll("\\+", "%20");
                        encodeParams.put(key, value);
                    }
                } else {
                    it.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return encodeParams;
        }
    }

}
