/*
 * Models the paged record reply as a list of days. Each day holds a date string, two daily counts,
 * an estimate string and a list of individual sessions. The activity compares day dates across
 * pages, feeds the counts to its estimate formula, and rewrites a day's session list and estimate
 * when merging. Instances are mutable and return their lists directly, so callers change them in
 * place.
 */
package cn.albevex.module.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

public class AldabexRecordBean implements Serializable {
    /**
     * May be null or empty in a reply; the activity checks both before reading it.
     */
    private List<AldabexRecordListBean> list;

    public List<AldabexRecordListBean> getList() {
        return list;
    }

    public void setList(List<AldabexRecordListBean> list) {
        this.list = list;
    }

    public static class AldabexRecordListBean implements Serializable {
        /**
         * Compared with equals between the last held day and the first day of the next page; equal
         * text makes the activity merge the two entries.
         */
        private String record_data;
        /**
         * Defaults to 0 when unset; together with today_record_num it feeds computeEstimate, whose
         * combined record count must not be 0.
         */
        private int    today_effective_num;
        private int    today_record_num;
        /**
         * Text form of the estimate; after a merge the activity overwrites it with String.valueOf
         * of its computed int.
         */
        private String estimate_num;
        /**
         * May be null; getRecord returns the stored list itself, and a merge replaces it through
         * setRecord with the combined list.
         */
        private List<AldabexRecordItemBean> record;

        public String getEstimate_num() {
            return estimate_num;
        }

        public List<AldabexRecordItemBean> getRecord() {
            return record;
        }

        public String getRecord_data() {
            return record_data;
        }

        public int getToday_effective_num() {
            return today_effective_num;
        }

        public int getToday_record_num() {
            return today_record_num;
        }

        public void setEstimate_num(String estimate_num) {
            this.estimate_num = estimate_num;
        }

        public void setRecord(List<AldabexRecordItemBean> record) {
            this.record = record;
        }

        public void setRecord_data(String record_data) {
            this.record_data = record_data;
        }

        public void setToday_effective_num(int today_effective_num) {
            this.today_effective_num = today_effective_num;
        }

        public void setToday_record_num(int today_record_num) {
            this.today_record_num = today_record_num;
        }
    }

    public static class AldabexRecordItemBean implements Serializable {

        /**
         * In each session entry the statuses are ints that default to 0, while the counts, week
         * and times stay as strings.
         */
        private String id;
        private int detection_status;   // 达标或未达标
        private int exception_status;   // 正常或异常
        private String week;
        private String effective_num;   // 有效胎动
        private String total_num;       // 胎动总数
        private String start_time;      // 开始时间
        private String end_time;        // 结束时间

        public int getDetection_status() {
            return detection_status;
        }

        public String getEffective_num() {
            return effective_num;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getException_status() {
            return exception_status;
        }

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTotal_num() {
            return total_num;
        }

        public String getWeek() {
            return week;
        }

        public void setDetection_status(int detection_status) {
            this.detection_status = detection_status;
        }

        public void setEffective_num(String effective_num) {
            this.effective_num = effective_num;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setException_status(int exception_status) {
            this.exception_status = exception_status;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

}
