/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package cn.albevex.adsdk.util;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * md5 加密
     */
    public static String md5(String str) {
        // Null or "" comes back unchanged. Any exception from the digest also returns the input
        // string instead of a hash.
        if (str != null && !str.equals("")) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                byte[] encode = md.digest(str.getBytes("UTF8"));
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < encode.length; i++) {
                    // Each byte is masked to 0–255 and split into two hex digits. For example,
                    // 0xA7 gives 167 / 16 = 10, which is 'a', and 167 % 16 = 7, which is '7', so
                    // the pair is "a7".
                    buf.append(HEX_DIGITS[(encode[i] & 0xff) / 16]);
                    buf.append(HEX_DIGITS[(encode[i] & 0xff) % 16]);
                }
                return buf.toString();
            } catch (Exception e) {
                return str;
            }
        }
        return str;
    }
}
