/*
 * Serializable holder pairing a long timestamp, currentTime, with a list of CookieBean entries;
 * plain getters and setters with no copying or null checks.
 */
package cn.albevex.activity.web.bean;

import java.io.Serializable;
import java.util.List;

public class CookieResultBean implements Serializable {

    private long currentTime;
    private List<CookieBean> cookies;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<CookieBean> getCookies() {
        return cookies;
    }

    public void setCookies(List<CookieBean> cookies) {
        this.cookies = cookies;
    }

}
