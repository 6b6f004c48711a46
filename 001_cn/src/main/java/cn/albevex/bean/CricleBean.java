package cn.albevex.bean;

import java.io.Serializable;

/**
 * A circle of the circle lists (old name kept by its callers): id, name, icon, site, counters and
 * whether the user has joined it ("ismygroup" "1").
 */
public class CricleBean implements Serializable {

    private String fid;
    private String name;
    private String icon;
    private String siteflag;
    private String ismygroup;
    private String posts;
    private String threads;
    private String todayposts;

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSiteflag() {
        return siteflag;
    }

    public String getIsmygroup() {
        return ismygroup;
    }

    public void setIsmygroup(String ismygroup) {
        this.ismygroup = ismygroup;
    }

    public String getPosts() {
        return posts;
    }

    public String getThreads() {
        return threads;
    }

    public String getTodayposts() {
        return todayposts;
    }
}
