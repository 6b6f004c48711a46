package cn.albevex.activityparts.bean;

import java.io.Serializable;

/**
 * A member signed up for an event, as the sign-up members list shows them.
 */
public class SignUpMembers implements Serializable {

    private String uname;
    private String avatar;

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }
}
