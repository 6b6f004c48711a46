package cn.albevex.bean;

import java.io.Serializable;

/**
 * An expert (达人) of a circle as the expert lists return them: name, avatar and icon, rank in the
 * circle, introduction, the subject of a thread of theirs, and whether the current user follows
 * them ("1") or not ("0").
 */
public class MasterBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    private String icon;
    private String rank;
    private String introduction;
    private String subject;
    private String is_attention;
    /** How many of the user's posts were marked essence. */
    private String digest;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIcon() {
        return icon;
    }

    public String getRank() {
        return rank;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSubject() {
        return subject;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getDigest() {
        return digest;
    }
}
