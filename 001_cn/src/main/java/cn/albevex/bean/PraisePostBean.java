package cn.albevex.bean;

import java.io.Serializable;

/**
 * A user who liked a post, as the like lists return them; is_attention is "1" while the current
 * user follows them.
 */
public class PraisePostBean implements Serializable {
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

    public void setUname(String uname) {
        this.uname = uname;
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
