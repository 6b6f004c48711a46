package cn.albevex.bean;

import java.io.Serializable;

/** A state that the event list can be filtered by: its id and the name shown. */
public class ActivitiesStatusBean implements Serializable {
    private String status;
    private String status_name;

    public ActivitiesStatusBean() {
    }

    public ActivitiesStatusBean(String status, String status_name) {
        this.status = status;
        this.status_name = status_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }
}
