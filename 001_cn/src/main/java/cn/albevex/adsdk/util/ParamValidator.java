package cn.albevex.adsdk.util;

import android.text.TextUtils;

/**
 * Checks request and tracking parameter values. Null, blank and the text "null" (what a missing
 * value turns into once concatenated) all count as empty.
 */
public class ParamValidator {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /** A query parameter read back from a url: absent or empty. */
    public static boolean isEmptyParam(String value) {
        return isEmpty(value);
    }

    /** A value that is left out of the signed request parameters. */
    public static boolean isInvalid(String value) {
        return isEmpty(value);
    }
}
