package cn.albevex.bean;

import java.io.Serializable;

/**
 * A member signed up for an event, as the detail page's member row shows them.
 */
public class MembersActivityBean implements Serializable {

    private String uname;
    private String avatar;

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
}
