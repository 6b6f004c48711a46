package cn.albevex.bean;

import java.io.Serializable;

/**
 * A user found by a user search: avatar, name, city, baby birthday, the expert star icon, and
 * whether the current user follows them ("1") or not ("0").
 */
public class UserListBean extends BaseSortBean implements Serializable {
    private String uid;
    private String username;
    private String icon;
    private String city;
    private String bb_birthday;
    private String star_icon;
    private String is_attention;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public String getCity() {
        return city;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public String getStar_icon() {
        return star_icon;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
