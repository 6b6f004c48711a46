package cn.albevex.bean;

import java.io.Serializable;

/**
 * An operated ad slot as the ad list API returns it: where a click leads (adlink, or a thread by fid/tid/siteflag) and the codes reported on show and click.
 */
public class AdBean implements Serializable {

    public String title;
    public String subtitle;
    public String nickname;
    public String icon;
    public String create_time;
    public String ad_link;
    public String pv_monitor_link;
    public String click_monitor_link;
    private String id;
    private String type;
    private String attrcontent;
    private String adlink;
    private String ad_url;
    private String fid;
    private String fname;
    private String tid;
    private String siteflag;
    private String pv_code;
    private String pv_code_extra;
    private String click_code;
    private String click_code_extra;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAttrcontent() {
        return attrcontent;
    }

    public String getAdlink() {
        return adlink;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getTid() {
        return tid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getPv_code() {
        return pv_code;
    }

    public String getPv_code_extra() {
        return pv_code_extra;
    }

    public String getClick_code() {
        return click_code;
    }

    public String getClick_code_extra() {
        return click_code_extra;
    }
}
