package cn.albevex.bean;

import java.io.Serializable;

/** A kind of event that the event list can be filtered by: its class id and the name shown. */
public class ActivitiesTypeBean implements Serializable {
    private String classid;
    private String classname;

    public ActivitiesTypeBean() {
    }

    public ActivitiesTypeBean(String classid, String classname) {
        this.classid = classid;
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
