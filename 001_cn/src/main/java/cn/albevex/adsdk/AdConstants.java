package cn.albevex.adsdk;

/**
 * Values the ad SDK sends with every request and fills into tracking macros. ADUtils.init and
 * AdRequestParams.buildRequestUrl set them; they are "" until then.
 */
public class AdConstants {
    /**
     * The uid that tracking calls naming no user pass on. AdTracker turns it into uid=0, while the
     * __UID__ macro still takes {@link #uid}.
     */
    public static final String defaultUid = "";
    /** Passed as the uid of the per-count and duration tracking urls of TrackCodeBean. */
    public static final String TRACK_TYPE = "";

    public static String appKey = "";
    public static String appId = "";
    public static String appVersion = "";
    public static String sdkVersion = "1.0";
    public static String version = "";
    public static String lukeVer = "";
    public static String appSource = "";
    public static String channel = "";
    public static String deviceId = "";
    public static String oaid = "";
    public static String openMmid = "";
    public static String mobileId = "";
    public static String uid = "";
    public static String city = "";
    public static String screenWidth = "";
    public static String screenHeight = "";
    /** Read from the native library when the host app turns anti-cheating on. */
    public static String timeStamp = "";
    public static String bootId = "";
    public static String huaweiIdVersion = "";
    public static String huaweiAppMarketVersion = "";
    public static String hwHwsVer = "";
    public static String hwAgVer = "";
    public static String tanxUpdateMark = "";
    public static String tanxBootMark = "";
}
