package cn.albevex.bean;

import java.io.Serializable;

/**
 * One person that another user follows: who it is, where they live, their baby status, and
 * whether the viewer follows them ("1") or not ("0").
 */
public class OtherAttentionBean implements Serializable {

    private String friend_id;
    private String friend_name;
    private String icon;
    private String bb_status;
    private String residecity;
    private String resideprovince;
    private String attention;

    public String getFriend_id() {
        return friend_id;
    }

    public String getFriend_name() {
        return friend_name;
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
