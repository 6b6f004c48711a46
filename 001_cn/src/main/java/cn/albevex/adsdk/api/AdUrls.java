/*
 * Holds the ad server endpoint addresses as static strings, each built by appending a gateway or
 * data path to baseUrl. The concatenations run once when the class initializes, so reassigning
 * baseUrl afterwards leaves every other field pointing at the old base.
 */
package cn.albevex.adsdk.api;

public class AdUrls {

    /**
     * The base is whatever LocalBackend.url returns for the given remote address and relative
     * path, and every endpoint below inherits it.
     */
    public static String baseUrl = cn.albevex.util.LocalBackend.url("https://api.adserver.example/", "/ad/");
    /**
     * 启屏广告接口
     */
    public static String screenAdsUrl = baseUrl + "gateway/getScreenAds";

    /**
     * 普通广告接口
     */
    public static String normalUrl = baseUrl + "gateway/getNormal";

    /**
     * 列表广告接口
     */
    public static String listAdsUrl = baseUrl + "gateway/getListAds";

    /**
     * 视频广告
     */
    public static String videoAdsUrl = baseUrl + "gateway/getVideoAds";

    /**
     * 搜索列表-话题
     */
    public static String searchTopicsUrl = baseUrl + "gateway/getSearchTopics";

    /**
     * 搜索列表-用户
     */
    public static String searchUsersUrl = baseUrl + "gateway/getSearchUsers";

    /**
     * 搜索列表-问答
     */
    public static String searchAsksUrl = baseUrl + "gateway/getSearchAsks";

    /**
     * 搜索列表-百问
     */
    public static String searchKnowledgesUrl = baseUrl + "gateway/getSearchKownledges";

    /**
     * Unlike the other endpoints, this one sits under the data path rather than gateway.
     */
    public static String threadMonitorUrl = baseUrl + "data/threadMonitor";


    /**
     * 搜索结果页APP广告接口
     */
    public static String searchAppUrl = baseUrl + "gateway/getSearchApp";

    /**
     * 话题列表广告接口
     */
    public static String topicSectionAdUrl = baseUrl + "gateway/getTopicSectionAd";
    /**
     * 问答标签广告接口
     */
    public static String askTagAdUrl = baseUrl + "gateway/getAskTagAd";

}
