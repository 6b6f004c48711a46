/*
 * Treats a server reply as successful only when it parses as JSON into MsgCode and its code equals
 * "0".
 */
package cn.albevex.adsdk.util;

import cn.albevex.adsdk.http.response.MsgCode;

import com.google.gson.Gson;

public class ResponseChecker {

    public static boolean isSuccess(String result) {
        if (result == null) return false;
        Gson gson = new Gson();
        // Gson returns null for empty input, which yields false, and throws on malformed JSON, so
        // callers must catch that.
        MsgCode mMsgCode = gson.fromJson(result, MsgCode.class);
        if (null != mMsgCode) {
            String code = mMsgCode.getCode();
            return "0".equals(code);
        } else {
            return false;
        }
    }
}
