/*
 * Serializable holder for one record's start and end times, effective, total and estimated counts,
 * week, user id and two status values, each reached through a getter and setter named after its
 * field.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;

public class AldabexAddBean  implements Serializable{

    /**
     * Every field is a String, counts and statuses included, so callers parse them before
     * arithmetic or comparison, and unset fields stay null; AldabexRecordItemBean types the two
     * statuses as int instead.
     */
    private String exception_status;
    private String uid;
    private String start_time;
    private String end_time;
    private String effective_num;
    private String total_num;
    private String week;
    /**
     * estimate_num is also a String in AldabexRecordListBean, so values pass between the two
     * without conversion.
     */
    private String estimate_num;
    private String detection_status;

    public String getException_status() {
        return exception_status;
    }

    public void setException_status(String exception_status) {
        this.exception_status = exception_status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEffective_num() {
        return effective_num;
    }

    public void setEffective_num(String effective_num) {
        this.effective_num = effective_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getEstimate_num() {
        return estimate_num;
    }

    public void setEstimate_num(String estimate_num) {
        this.estimate_num = estimate_num;
    }

    public String getDetection_status() {
        return detection_status;
    }

    public void setDetection_status(String detection_status) {
        this.detection_status = detection_status;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }


}
