package cn.albevex.android.sdk.security;

import java.util.Map;

import cn.albevex.framework.jnibridge.JCC;

/**
 * Request signing: the token is made by the native library through JCC, for the given algorithm
 * (JCC.Algorithm1..4) and token type.
 */
public class Encrypt2 {

    public static String genToken(Map params, int algorithm, int tokenType) {
        return JCC.genToken(params, String.valueOf(tokenType), algorithm);
    }
}
