package cn.albevex.bean;

import java.io.Serializable;

/**
 * One person in another user's fans or follows list: who it is, where they live, their baby
 * status, and whether the viewer follows them ("1") or not ("0").
 */
public class OtherFanBean implements Serializable {

    private String uid;
    private String my_name;
    private String icon;
    private String bb_status;
    private String residecity;
    private String resideprovince;
    private String attention;

    public String getUid() {
        return uid;
    }

    public String getMy_name() {
        return my_name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBb_status() {
        return bb_status;
    }

    public String getResidecity() {
        return residecity;
    }

    public String getResideprovince() {
        return resideprovince;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }
}
