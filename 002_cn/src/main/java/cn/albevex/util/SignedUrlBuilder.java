/*
 * Replaces the did value in a URL with the device id encrypted by TextCipher, either inside a
 * URL-encoded o= parameter or directly in the query.
 */
package cn.albevex.util;

import android.content.Context;

import com.cipher.util.text.TextCipher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class SignedUrlBuilder {

    Context context;

    public SignedUrlBuilder(Context context) {
        this.context = context;
    }

    /**
     * 包装设备号
     */
    public String appendDeviceId(String url) {

        if(StringUtil.isEmpty(url))
            return url;

        try {
            // The lookbehind accepts o= only at the start or right after ? or &, so foo= does not
            // match. For example, "p?a=1&o=did%3D7%26b%3D2" splits into "p?a=1&" and an encoded
            // part whose decoded did=7 is replaced before the part is encoded again. If o= appears
            // more than once, the URL is returned unchanged.
            if (Pattern.compile("(?<![^?&])o=").matcher(url).find()) {
                String[] group = url.split("(?<![^?&])o=");
                if(group.length == 2) {
                    String signedStr = getSignedDeviceId();
                    String didField = URLDecoder.decode(group[1], "UTF-8").replaceAll("(did=[^&]*)", "did=" + signedStr);
                    url = group[0] + "o=" + URLEncoder.encode(didField, "UTF-8");
                }
            } else {
                if (url.contains("did=")) {
                    url = url.replaceAll("(did=[^&]*)", "did=" + getSignedDeviceId());
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 返回用密钥处理后的设备号。
     */
    public String getSignedDeviceId() {
        String did = DeviceInfo.getInstance(context).getDeviceId();
        String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp9YXFxmU43Uo3rij9Y84VriXt\rCAvpjbFxx56V2mw674cIC6vrbWT0qCT1uETtvlLQND+5cSWSOPnfGuXM8Z+cIH0A\rzKphZZoQ/YtzwGrDBebZzW/N+uPZ3ZWKs+rbBdjUOBi6btblPugjUHp5iRXicK+9\rt9C+kbYOhUjzxMW5qwIDAQAB\r";

        // The plain text is a two-line device_type/device_id record; on any cipher error the
        // method returns an empty string.
        String pb = "device_type: 8 \ndevice_id: \"" + did +"\"";

        String signedStr = "";

        try {
            signedStr = TextCipher.encrypt(pb, key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signedStr;
    }

}
