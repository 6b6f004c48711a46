package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A circle (forum group) as the circle lists return it.
 */
public class CircleBean implements Serializable {

    public String dateline;
    public String uid;
    private String fid;
    private String siteflag;
    private String name;
    public String icon;
    private String members;
    private String todayposts;
    private String iscity;
    private String istopic;
    private String ismygroup;
    private boolean promotion;
    private List<ThreadlistBean> threadlist;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMembers() {
        return members;
    }

    public String getTodayposts() {
        return todayposts;
    }

    public String getIscity() {
        return iscity;
    }

    public String getIstopic() {
        return istopic;
    }

    public String getIsmygroup() {
        return ismygroup;
    }

    public boolean getPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public List<ThreadlistBean> getThreadlist() {
        return threadlist;
    }
}
