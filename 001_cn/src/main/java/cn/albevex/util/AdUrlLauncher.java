/*
 * Maps a slot position from 0 to 3 to its fixed tracking URL and fires it through
 * AdActionHelper.requestUrl; any other position leaves url null and sends nothing.
 */
package cn.albevex.util;

import android.content.Context;

public class AdUrlLauncher {

    public static void openAdByPosition(Context context, int position) {
        String url = null;
        switch (position) {
            case 3:
                url = "https://ads.example/v.php?k=5389218b25b0be20&p=497_3976_43_12_955_11459";
                break;
            case 2:
                url = "https://ads.example/v.php?k=be0601b0db9f482c&p=497_3976_43_12_954_11458";
                break;
            case 1:
                url = "https://ads.example/v.php?k=61ebd823fcf97ed1&p=497_3976_43_12_953_11457";
                break;
            case 0:
                url = "https://ads.example/v.php?k=35e01476eec30bbb&p=497_2785_43_12_826_10457";
                break;
        }
        if (url != null) {
            // LocalBackend.url receives both the full URL and its path from "/v.php" onward, and
            // its result is the URL that gets requested.
            AdActionHelper.requestUrl(context, LocalBackend.url(url, url.substring(url.indexOf("/v.php"))));
        }
    }
}
