package cn.albevex.util;

/**
 * Rules on the site flag that posts, circles and events carry ("mmq" for the app's own forum, other
 * flags for the partner and city forums).
 */
public class SiteUtil {

    /** The app's own forum: the flag "mmq", or no flag at all (the default). */
    public static boolean isMmqSite(String site) {
        return site == null || site.length() == 0 || "mmq".equals(site);
    }
}
