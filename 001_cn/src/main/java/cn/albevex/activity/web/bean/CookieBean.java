package cn.albevex.activity.web.bean;

import java.io.Serializable;

/** A passport login cookie for the web pages: name=value on a domain, valid until expire (seconds). */
public class CookieBean implements Serializable {
    private String name;
    private String value;
    private String domain;
    private String expire;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getDomain() {
        return domain;
    }

    public String getExpire() {
        return expire;
    }
}
