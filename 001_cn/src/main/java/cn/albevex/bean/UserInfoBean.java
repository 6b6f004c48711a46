package cn.albevex.bean;

import java.io.Serializable;

/**
 * The author shown on a floor of a thread (PostsDetaiBean.userinfo).
 */
public class UserInfoBean implements Serializable {

    private String uid;
    private String username;
    private String figurl;
    private String pic;
    private String bb_birthday;
    private String cityname;
    private String residecity;
    private String groupid;
    private String group_pic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFigurl() {
        return figurl;
    }

    public void setFigurl(String figurl) {
        this.figurl = figurl;
    }

    public String getPic() {
        return pic;
    }

    public String getBb_birthday() {
        return bb_birthday;
    }

    public void setBb_birthday(String bb_birthday) {
        this.bb_birthday = bb_birthday;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getResidecity() {
        return residecity;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroup_pic() {
        return group_pic;
    }

    public void setGroup_pic(String group_pic) {
        this.group_pic = group_pic;
    }
}
