package cn.albevex.friends.bean;

import java.io.Serializable;

/**
 * A user who liked a friends-timeline post; is_attention is "1" when the signed-in user follows them.
 */
public class TalkLike implements Serializable {

    private String uid;
    private String uname;
    private String avatar;
    private String is_attention;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
