/*
 * Decides whether a URL's host may be used by matching it against the domain patterns in
 * RequestHostActionUtil.bean, the static whitelist that RequestHostActionUtil fills. The
 * checkSatety form that takes an action restricts only actions named in bean.action, while the
 * one-argument form checks every URL. Both let everything through when debug is set, when no list
 * is loaded, or when the url is empty.
 */
package cn.albevex.jssdk.hostaction;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HostUtil {
    public static boolean debug = false;

    /**
     * hostPattern和host是否匹配
     *
     * @param host        比如：www.sample.example
     * @param hostPattern 比如：*.sample.example 或者 www.sample.example
     * @return true : 匹配， false : 不匹配
     */
    public static boolean checkHost(String host, String hostPattern) {

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        int index = hostPattern.indexOf("*");
        if (index != -1) {
            return host.endsWith(hostPattern.substring(index + 1, hostPattern.length()));
        } else {
            return host.equals(hostPattern);
        }
    }

    // 受限的action只允许在白名单域名下使用
    public static boolean checkSatety(String action, String url) {
        if (debug){
            return true;
        }
        if (RequestHostActionUtil.bean != null && RequestHostActionUtil.bean.action != null) {
            for (String u : RequestHostActionUtil.bean.action) {
                if (action.equals(u)) {
                    if (RequestHostActionUtil.bean.domain != null && !TextUtils.isEmpty(url)) {
                        String host = getHost(url);
                        // 域名列表为空时视为通过
                        boolean result = true;
                        for (String temp : RequestHostActionUtil.bean.domain) {
                            if (checkHost(host, temp)) {
                                return true;
                            }
                            // Reaching here means this pattern failed. With an empty domain list
                            // the loop never runs and result stays true, while a malformed url
                            // gives a null host that checkHost rejects, so it fails any non-empty
                            // list.
                            result = false;
                        }
                        return result;
                    }
                }
            }
            // An action not in the list passes, and so does a listed action when there is no
            // domain list or the url is empty.
            return true;
        }
        return true;
    }

    public static boolean checkSatety(String url) {
        if (debug){
            return true;
        }
        if (RequestHostActionUtil.bean != null && RequestHostActionUtil.bean.domain != null && !TextUtils.isEmpty(url)) {
            String host = getHost(url);
            // 域名列表为空时视为通过
            boolean result = true;
            for (String temp : RequestHostActionUtil.bean.domain) {
                if (checkHost(host, temp)) {
                    return true;
                }
                result = false;
            }
            return result;
        }

        return true;
    }


    public static String getHost(String url) {
        URL parsed = null;
        try {
            parsed = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        String host = null;
        if (parsed != null) {
            host = parsed.getHost();
        }
        return host;
    }

}
