/*
 * Key names for entries in the SDK's SharedPreferences file.
 */
package cn.albevex.jssdk.preferences;

/**
 * Function: sharepreferences 的key
 */

public class SharePreKey {
    public static final String JSSDK_WHITLIST = "jssdk_white";

    /**
     * 每次进入都会去判断是否有 记录，我们取出其中的来判断
     */
    public static final String REMINDID = "remindId_";
}
