package cn.albevex.activityparts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A member who signed up for an activity, as the organiser's member list gives it: who, for which
 * activity, and the base and further sign-up data they entered.
 */
public class SignUpMgrMembers implements Serializable {

    private String user_id;
    private String user_name;
    private String avatar;
    private String activity_id;
    private List<CommonValue> base;
    private List<CommonValue> more;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public List<CommonValue> getBase() {
        return base;
    }

    public List<CommonValue> getMore() {
        return more;
    }
}
