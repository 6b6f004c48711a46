/*
 * Collects the query parameters and headers for one HTTP request and adds the app's common fields.
 * setParams stores a new map built by buildParams: uid and hash from UserManager when absent,
 * empty values dropped, and, unless skipSign is set, source, version, timestamp, device id and an
 * Encrypt2 token chosen by tokenType. Because that work happens inside setParams, setTokenType and
 * setSkipSign only affect parameters set after them. getHeaders falls back to gzip and User-Agent
 * headers, and the static helpers build the User-Agent and strip token fields from URLs.
 */
package cn.albevex.http;

import android.content.Context;
import android.os.Build;

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.MMApplication;
import cn.albevex.util.PreferenceUtils;
import cn.albevex.util.StringUtils;
import cn.albevex.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestConfig {
    private Map<String, Object> params;
    private Map<String, String> headers;
    private int tokenType = 0;
    private boolean skipSign = false;
    private boolean verifyEnabled = true;
    /**
     * Read once when the config is created; a login change afterwards is not reflected in this
     * object.
     */
    private String uid = UserManager.getInstance(MMApplication.getInstance()).getUid();
    private String appHash = UserManager.getInstance(MMApplication.getInstance()).getHash();

    public void setTokenType(int type) {
        tokenType = type;
    }

    public boolean isSkipSign() {
        return skipSign;
    }

    public void setSkipSign(boolean skipSign) {
        this.skipSign = skipSign;
    }

    public boolean isVerifyEnabled() {
        return verifyEnabled;
    }

    public void setVerifyEnabled(boolean verifyEnabled) {
        this.verifyEnabled = verifyEnabled;
    }

    public Map<String, String> getStringParams() {
        // Null until setParams has run; each value is turned into text with String.valueOf.
        Map<String, String> dataMap = null;
        if (params != null) {
            dataMap = new HashMap<String, String>();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                dataMap.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return dataMap;
    }

    public void setParams(Map<String, Object> params) {
        this.params = buildParams(params);
    }

    public Map<String, String> getHeaders() {
        if (headers != null) {
            return headers;
        } else {
            // The default map is built on each call and not stored, so changes a caller makes to
            // it are lost.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept-Encoding", "gzip,deflate");
            headers.put("User-Agent", getUserAgent(MMApplication.getInstance(), false));
            return headers;
        }
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    private Map<String, Object> buildParams(Map<String, Object> input) {
        Map<String, Object> data = new HashMap<String, Object>();
        // A caller value always wins for uid and hash, but an empty one is then dropped by the
        // loop below: uid "" in the input leaves no uid at all. Example: input {page=2, q=""} with
        // no stored uid gives uid "0" and page "2", and q is dropped.
        if (!input.containsKey("uid")) {
            data.put("uid", StringUtils.isEmpty(uid) ? "0" : uid);
        }
        if (!input.containsKey("hash") && !StringUtils.isEmpty(appHash)) {
            data.put("hash", appHash);
        }

        String val;
        for (Map.Entry<String, Object> en : input.entrySet()) {
            String key = en.getKey();
            val = en.getValue() == null ? "" : en.getValue().toString();
            if (!StringUtils.isEmpty(val)) {
                data.put(key, val);
            }
        }
        if (!skipSign) {
            data.put("source", "1");
            data.put("version", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
            data.put("t", PreferenceUtils.getTimestamp(MMApplication.getInstance()));
            data.put("device_id", DeviceInfo.getInstance(MMApplication.getInstance()).getDeviceId());
            // The token is computed over the map built so far, so the extra fields of types 10, 13
            // and 8 are already in it; type 14 uses the same token mode as 0, and any value not
            // listed adds no token.
            switch (tokenType) {
                case 0:
                    data.put("token", Encrypt2.genToken(data, 0, 0));
                    break;
                case 1:
                    data.put("token", Encrypt2.genToken(data, 0, 1));
                    break;
                case 10:
                    data.put("ver", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
                    data.put("app", "mmq");
                    data.put("token", Encrypt2.genToken(data, 0, 10));
                    break;
                case 11:
                    data.put("token", Encrypt2.genToken(data, 0, 11));
                    break;
                case 12:
                    data.put("token", Encrypt2.genToken(data, 0, 12));
                    break;
                case 13:
                    data.put("appname", "mmq");
                    data.put("appversion", AppInfoHelper.getInstance(MMApplication.getInstance()).getVersionName());
                    data.put("token", Encrypt2.genToken(data, 0, 13));
                    break;
                case 14:
                    data.put("token", Encrypt2.genToken(data, 0, 0));
                    break;
                case 15:
                    data.put("token", Encrypt2.genToken(data, 0, 15));
                    break;
                case 8:
                    String code = PassportUtil.getPassportCode(MMApplication.getInstance());
                    data.put("code", code);
                    data.put("token", Encrypt2.genToken(data, 0, 8));
                    break;
                default:
                    break;
            }
        }
        return data;
    }

    /**
     * Example: "a?t=1&x=2&token=9" gives "a?x=2": each dropped pair is skipped, and "&" is only
     * added once something follows the "?". A pair that does not split into exactly two parts,
     * such as "t=" or "token", is kept; a URL without "?" returns unchanged.
     */
    public static String stripTokenParams(String url) {
        if (url == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int p = url.indexOf("?");
        if (p >= 0) {
            sb.append(url.substring(0, p + 1));
            String param = url.substring(p + 1);
            String[] params = param.split("&");
            for (String subPar : params) {
                String[] kv = subPar.split("=");
                if (kv.length == 2 && isTokenKey(kv[0])) {
                    continue;
                }
                if (sb.length() > p + 1) {
                    sb.append("&");
                }
                sb.append(subPar);
            }
        } else {
            sb.append(url);
        }
        return sb.toString();
    }

    private static boolean isTokenKey(String key) {
        // Comparison ignores case, so "T" and "TOKEN" are removed as well.
        String[] tokenKeys = {"t", "token"};
        for (String tk : tokenKeys) {
            if (tk.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    public static String getUserAgent(Context context, boolean alipay) {
        // Example result: "mmq/<version>(<model>;Android <release>)", then, when alipay is true,
        // ";mmqAlipay" and, if package com.tencent.mm is installed, ";mmqWXPay/V<version>".
        String userAgent = "mmq/" + AppInfoHelper.getInstance(context).getVersionName();
        userAgent += "(" + Build.MODEL + ";" + "Android" + " " +
                Build.VERSION.RELEASE + ")";
        if (alipay) {
            userAgent += ";mmqAlipay";
        }

        if (alipay) {
            boolean isInstalledWechat = AppInfoHelper.isPackageInstalled(context, "com.tencent.mm");
            if (isInstalledWechat) {
                String appversion = AppInfoHelper.getInstance(context).getVersionName();
                userAgent += ";mmqWXPay/V" + appversion;
            }
        }

        return userAgent;
    }
}
