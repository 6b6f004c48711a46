package cn.albevex.bean;

import java.io.Serializable;

/**
 * A member avatar in a circle's header row ("top_star"): whose it is and the picture.
 */
public class HRIcoBean implements Serializable {

    private String uid;
    private String avatar;
    private String username;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
