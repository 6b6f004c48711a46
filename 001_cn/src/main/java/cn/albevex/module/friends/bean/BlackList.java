/*
 * Serializable holder for one entry with an avatar, a uid and a name, all strings, plus a flag
 * that starts as true and is changed only through setBlacklist.
 */
package cn.albevex.module.friends.bean;

import java.io.Serializable;

public class BlackList implements Serializable{

    private String avatar;
    private String black_uid;
    private String black_uname;
    /**
     * The accessors are isBlacklist and setBlacklist, so bean-style tools see a property named
     * blacklist, not isBlacklist.
     */
    private boolean isBlacklist = true;

    public String getAvatar() {
        return avatar;
    }

    public String getBlack_uid() {
        return black_uid;
    }

    public String getBlack_uname() {
        return black_uname;
    }

    public boolean isBlacklist() {
        return isBlacklist;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlack_uid(String black_uid) {
        this.black_uid = black_uid;
    }

    public void setBlack_uname(String black_uname) {
        this.black_uname = black_uname;
    }

    public void setBlacklist(boolean blacklist) {
        isBlacklist = blacklist;
    }
}
