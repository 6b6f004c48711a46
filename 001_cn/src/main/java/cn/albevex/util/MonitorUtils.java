package cn.albevex.util;

import android.content.Context;

import java.util.List;

/**
 * Sends the ad monitor urls of a post list (shown and tapped ads) through AdManager.
 */
public class MonitorUtils {

    /** A shown or tapped ad's own url. */
    public static void report(Context context, String url) {
        AdManager.sendAdPv(context, url);
    }

    /** The monitor urls of one ad. */
    public static void reportMonitor(Context context, List<String> urls) {
        AdManager.sendUrls(context, urls);
    }

    /** A monitor callback url; AdManager adds the user and device. */
    public static void reportMonitor(Context context, String url) {
        AdManager.sendAdCallback(context, url);
    }

    public static void reportMonitors(Context context, List<String> urls) {
        AdManager.sendUrls(context, urls);
    }
}
