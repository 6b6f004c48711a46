package cn.albevex.bean;

import java.io.Serializable;

/**
 * A user of the friends list of the messages page: name, place, baby age, counts, and whether
 * the signed-in user follows them (is_attention "1").
 */
public class MessageFriendsBean implements Serializable {

    private String uid;
    private String username;
    private String avatar;
    private String star_icon;
    private String city;
    private String authorbbinfo;
    private String fans_count;
    private String statuses_count;
    private String is_attention;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStar_icon() {
        return star_icon;
    }

    public String getCity() {
        return city;
    }

    public String getAuthorbbinfo() {
        return authorbbinfo;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getStatuses_count() {
        return statuses_count;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
