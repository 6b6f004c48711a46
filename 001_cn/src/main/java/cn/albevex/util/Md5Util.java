/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes as 32 lowercase characters. Null or empty
 * input is returned unchanged, and so is the input when hashing throws.
 */
package cn.albevex.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String s) {
        if (s == null || s.equals("")) {
            return s;
        }
        try {
            // 得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");
            char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                    'c', 'd', 'e', 'f'};
            byte[] bt = digest.digest(s.getBytes("UTF8"));
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bt.length; i++) {
                // Each byte becomes two digits. Example: 0xAB is 171, giving 'a' (171/16=10) and
                // then 'b' (171%16=11).
                buffer.append(hex[((bt[i] & 0xff) / 16)]);
                buffer.append(hex[((bt[i] & 0xff) % 16)]);
            }
            return buffer.toString();
        } catch (Exception e) {
        }
        return s;
    }
}
