/*
 * Holds one counting session with every value kept as a String, counts, times, week and status
 * flags alike. Accessors are plain field reads and writes with no parsing or checks, so null and
 * non-numeric text pass through unchanged. It implements Serializable, so instances can go through
 * Java serialization or into Android Intent extras.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;

public class AldabexAddBean implements Serializable {

  /*  uid : 用户ID,
    total_num : 胎动总数,
    start_time : 开始时间,
    end_time : 结束时间,
    detection_status : 检测状态,
    week : 检测周,
    effective_num : 有效胎动数,
    estimate_num : 预估次数,
    exception_status : 是否存在异常*/

    private String uid;
    /**
     * Kept as text, unlike the int counts in AldabexRecordListBean.
     */
    private String total_num;
    private String start_time;
    private String end_time;
    /**
     * Here the two status fields are strings, while AldabexRecordItemBean holds them as ints.
     */
    private String detection_status;
    private String week;
    private String effective_num;
    private String estimate_num;
    private String exception_status;

    /**
     * Each getter returns null for a field never assigned, and no setter converts or validates its
     * argument.
     */
    public String getDetection_status() {
        return detection_status;
    }

    public String getEffective_num() {
        return effective_num;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getEstimate_num() {
        return estimate_num;
    }

    public String getException_status() {
        return exception_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getUid() {
        return uid;
    }

    public String getWeek() {
        return week;
    }

    public void setDetection_status(String detection_status) {
        this.detection_status = detection_status;
    }

    public void setEffective_num(String effective_num) {
        this.effective_num = effective_num;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setEstimate_num(String estimate_num) {
        this.estimate_num = estimate_num;
    }

    public void setException_status(String exception_status) {
        this.exception_status = exception_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
