package cn.albevex.util;

import android.content.Context;

/**
 * Opens a link from a list: the server says whether it is a post, a user, a page of the app or
 * a web page (SpanLinkHelper).
 */
public class UrlUtils {

    public static void open(Context context, String url) {
        SpanLinkHelper.openUrl(context, url);
    }
}
