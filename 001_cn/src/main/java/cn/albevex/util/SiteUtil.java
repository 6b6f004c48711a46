package cn.albevex.util;

/**
 * Rules on the site flag that posts, circles and events carry: "mmq" is the app's own forum, "tlq"
 * the partner forum, and every other flag a city forum (the same rule as PostsEntry's same-city
 * check). A city name turns into its site through CityListManager.
 */
public class SiteUtil {

    /** The app's own forum. */
    public static boolean isMmqSite(String site) {
        return "mmq".equals(site);
    }

    /** A city forum's site, which the city endpoints serve. */
    public static boolean isOverseas(String site) {
        return !"mmq".equals(site) && !"tlq".equals(site);
    }

    /** The site of a city by its name; "mmq" for a city without a forum of its own. */
    public static String getSiteCode(String cityName) {
        return CityListManager.toCityCode(cityName);
    }

    /** The Guangzhou forum, which has its own server. */
    public static boolean isGzSite(String site) {
        return "gz".equals(site);
    }
}
