/*
 * Percent-encodes text as UTF-8, then rewrites URLEncoder's form output so spaces become %20, *
 * becomes %2A and ~ stays literal. For example, "a b*~" becomes "a%20b%2A~". Null or empty input
 * is returned unchanged, and an encoding exception yields "".
 */
package cn.albevex.util;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlEncodeUtil {

    public static String encode(String key)
    {
        if(TextUtils.isEmpty(key))
        {
            return key;
        }
        else
        {
            String value = "";
            try {
                value = URLEncoder.encode(key, "UTF-8");
                value = value.replace("+", "%20");
                value = value.replace("*", "%2A");
                value = value.replace("%7E", "~");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return value;
        }
    }
}
