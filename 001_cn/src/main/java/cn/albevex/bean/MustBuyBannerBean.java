package cn.albevex.bean;

import java.io.Serializable;

/**
 * One banner of the must-buy list: its picture (attrcontent), title, and where a tap leads
 * (type with adlink, cid or sid), plus the click_code sent with the click statistics.
 */
public class MustBuyBannerBean implements Serializable {

    private String attrcontent;
    private String title;
    private String type;
    private String adlink;
    private String cid;
    private String sid;
    private String click_code;
    private String pv_code;

    public String getAttrcontent() {
        return attrcontent;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAdlink() {
        return adlink;
    }

    public String getCid() {
        return cid;
    }

    public String getSid() {
        return sid;
    }

    public String getClick_code() {
        return click_code;
    }

    public String getPv_code() {
        return pv_code;
    }
}
