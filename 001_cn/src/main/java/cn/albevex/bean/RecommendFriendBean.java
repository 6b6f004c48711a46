package cn.albevex.bean;

import java.io.Serializable;

/**
 * A user recommended to follow: who it is, a line about them, their post and fan counts, and
 * whether the viewer follows them already (1) or not (0).
 */
public class RecommendFriendBean implements Serializable {

    private String uid;
    private String username;
    private String avatar;
    private String description;
    private String statuses_count;
    private String fans_count;
    private int is_attention;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getStatuses_count() {
        return statuses_count;
    }

    public String getFans_count() {
        return fans_count;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
