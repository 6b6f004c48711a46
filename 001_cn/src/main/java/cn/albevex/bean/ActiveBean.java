/*
 * Serializable record of fourteen public string fields. Only is_attention has a setter, although
 * every field is public and can be written directly.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class ActiveBean implements Serializable {
    public String avatar;
    public String icon;
    public String uid;
    public String username;
    public String is_attention;
    public String rank;
    public String rankdate;
    public String credit;
    public String up;
    public String checkin;
    public String reply;
    public String thread;
    public String topset;
    public String digest;

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
