package cn.albevex.bean;

import java.io.Serializable;

/**
 * The banner ad under a post: its picture, the link it opens, and the urls reported when it shows
 * (pv_monitor) and when it is tapped (click_monitor).
 */
public class PostDetailAdsBean implements Serializable {
    private String banner;
    private String link;
    private String pv_monitor;
    private String click_monitor;

    public String getBanner() {
        return banner;
    }

    public String getLink() {
        return link;
    }

    public String getPv_monitor() {
        return pv_monitor;
    }

    public String getClick_monitor() {
        return click_monitor;
    }
}
