/*
 * Turns a string, or a map first serialized to JSON by a lazily created shared Gson, into native
 * AES output encoded as one-line Base64, returning "" on empty input or any failure. For TYPE_PAPI
 * the last result and its time are kept in public static fields and returned unchanged while they
 * are under an hour old.
 */
package cn.albevex.framework.tools;

import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.framework.jnibridge.JCC;

import com.google.gson.Gson;

import java.util.Map;

public class EncryptAesHelper {

    private static Gson gsonUtil;

    public static long papiTimeStamp = 0;

    public static String PAPI_CACHE = "";

    /**
     * One hour in milliseconds: 1000 * 60 * 60 = 3,600,000.
     */
    public static final long PAPI_VALID_TIME = 1000 * 60 * 60;

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_PAPI = 1;

    public static final int TYPE_OTHER = 2;

    /**
     * aes加密的key
     */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    public static String encryptByAes(String src) {
        return encryptByAes(src, TYPE_DEFAULT);
    }

    public static String encryptByAes(Map<String, Object> params) {
        return encryptByAes(params, TYPE_DEFAULT);
    }

    public static String encryptByAes(Map<String, Object> params, int type) {
        if (gsonUtil == null) {
            gsonUtil = new Gson();
        }
        String src = gsonUtil.toJson(params);
        return encryptByAes(src, type);
    }

    private static boolean isUseCache() {
        if (papiTimeStamp == 0) {
            return false;
        }
        // A stamp of 0 means nothing is stored yet; with stamp T, a call at T + 3,599,999 ms gets
        // true and one at T + 3,600,000 gets false.
        return (System.currentTimeMillis() - papiTimeStamp) < PAPI_VALID_TIME;
    }

    public static String encryptByAes(String src, int type) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        // A cache hit does not look at src, so every TYPE_PAPI call within the hour gets the same
        // string.
        if (type == TYPE_PAPI && !TextUtils.isEmpty(PAPI_CACHE) && isUseCache()) {
            return PAPI_CACHE;
        }

        try {
            byte[] encodeFormat = JCC.encryptByAesWithKey(AES_KEY.toCharArray(), src.getBytes());
            String result = null;
            if (encodeFormat != null) {
                result = new String(Base64.encode(encodeFormat, Base64.DEFAULT));
            }
            if (TextUtils.isEmpty(result)) {
                return "";
            }
            // Base64.DEFAULT wraps long output and ends it with a newline; removing every newline
            // gives a single line.
            result = result.replaceAll("\\n", "");
            if (type == TYPE_PAPI) {
                papiTimeStamp = System.currentTimeMillis();
                PAPI_CACHE = result;
            }
            return result;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return "";
    }
}
