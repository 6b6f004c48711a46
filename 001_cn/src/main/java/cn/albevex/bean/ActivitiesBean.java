package cn.albevex.bean;

import java.io.Serializable;

/** A row of the event list: the event's thread (tid, fid), title, state and site. */
public class ActivitiesBean implements Serializable {
    private String tid;
    private String fid;
    private String title;
    private String status;
    private String site_flag;

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getSite_flag() {
        return site_flag;
    }
}
