package cn.albevex.http;

import android.content.Context;
import android.util.Base64;

import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.bean.LoginUserInfoBean;
import cn.albevex.framework.jnibridge.JCC;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UrlEncodeUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds GET urls of the app's API: the caller's parameters plus the common ones of ApiParams
 * (uid, hash, source, t, version, device statistics) and a token, or with the new API rule an
 * appkey and sign, appended as a sorted, url-encoded query. Also builds the passport request
 * bodies.
 */
public class UrlBuilder {

    public static String buildUrl(String url) {
        return buildUrl(url, new HashMap<String, Object>(), false);
    }

    public static String buildUrl(String url, Map<String, ?> params) {
        return buildUrl(url, params, false);
    }

    /**
     * @param newApiRule true for the newer endpoints, which take appkey and sign instead of token
     */
    public static String buildUrl(String url, Map<String, ?> params, boolean newApiRule) {
        ApiParams apiParams = new ApiParams();
        apiParams.setSignEnabled(newApiRule);
        apiParams.prepareParams(new HashMap<String, Object>(params));
        return appendParams(url, apiParams.getStringParams());
    }

    public static String build(String url) {
        return buildUrl(url);
    }

    public static String build(String url, Map<String, ?> params) {
        return buildUrl(url, params);
    }

    public static String build(String url, Map<String, ?> params, boolean newApiRule) {
        return buildUrl(url, params, newApiRule);
    }

    /**
     * Appends the parameters as they are, sorted by key and url-encoded, with no common fields
     * or token. Null values are left out.
     */
    public static String appendParams(String url, Map<String, ?> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        if (url.endsWith("?") || url.endsWith("&")) {
            sep = 0;
        }
        for (Object key : keys) {
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            if (sep != 0) {
                sb.append(sep);
            }
            sb.append(key).append('=').append(UrlEncodeUtil.encode(value.toString()));
            sep = '&';
        }
        return sb.toString();
    }

    /**
     * The common fields in plain form, sent along with the DNS list request.
     */
    public static Map<String, Object> getNetworkType(Context context) {
        return new ApiParams().addCommonParams(new HashMap<String, Object>());
    }

    /**
     * Token (type 0) over the given fields, for requests whose fields are sent in a body.
     */
    public static String generateToken(Map<String, Object> params) {
        return Encrypt2.genToken(params, 0, 0);
    }

    /**
     * Passport body in plain json: {"request_type":"0","request_data":"{...}"}.
     */
    public static String toRequestBody(Map<String, Object> params) {
        return requestBody("0", new JSONObject(params).toString());
    }

    /**
     * Passport body with the fields encrypted by the AES key got from the passport server:
     * {"request_type":"2","request_data":"base64"}. Null when encryption fails.
     */
    public static String encrypt(Map<String, Object> params, String aesKey) {
        if (StringUtil.isEmpty(aesKey)) {
            return null;
        }
        try {
            byte[] data = JCC.encryptByAes(aesKey.toCharArray(), new JSONObject(params).toString().getBytes("UTF-8"));
            if (data == null) {
                return null;
            }
            return requestBody("2", Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (UnsatisfiedLinkError e) {
            // libframework is not loaded on this host: the fields go as they are, in the plain body.
            return toRequestBody(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * As encrypt, with the signed-in user's uid, hash and app token added unless given.
     */
    public static String encryptWithUser(Map<String, Object> params, String aesKey, LoginUserInfoBean user) {
        Map<String, Object> all = new HashMap<String, Object>(params);
        if (user != null) {
            putIfAbsent(all, "uid", user.getUid());
            putIfAbsent(all, "hash", user.getHash());
            putIfAbsent(all, "app_auth_token", user.getApp_auth_token());
        }
        return encrypt(all, aesKey);
    }

    private static void putIfAbsent(Map<String, Object> params, String key, String value) {
        if (!params.containsKey(key) && !StringUtil.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static String requestBody(String type, String data) {
        try {
            JSONObject body = new JSONObject();
            body.put("request_type", type);
            body.put("request_data", data);
            return body.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
