/*
 * Serializable tree of records: the outer bean holds a list of AldabexRecordListBean entries. Each
 * entry carries today's record and effective counts, an estimate, a record_data string and its own
 * list of AldabexRecordItemBean rows. Callers walk list, then record, to reach single rows, and
 * either list stays null when it was never set.
 */
package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

public class AldabexRecordBean  implements Serializable{
    

    private List<AldabexRecordListBean> list;

    public List<AldabexRecordListBean> getList() {
        return list;
    }

    public void setList(List<AldabexRecordListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable like the outer bean, since Java serialization of the outer list
     * fails on any element class that does not.
     */
    public static class AldabexRecordListBean implements Serializable{

        /**
         * The two today counts are ints and read as 0 when unset, while estimate_num stays a
         * nullable String.
         */
        private int today_record_num;
        private int today_effective_num;
        private String estimate_num;
        private List<AldabexRecordItemBean> record;
        private String record_data;

        public int getToday_record_num() {
            return today_record_num;
        }

        public void setToday_record_num(int today_record_num) {
            this.today_record_num = today_record_num;
        }

        public int getToday_effective_num() {
            return today_effective_num;
        }

        public void setToday_effective_num(int today_effective_num) {
            this.today_effective_num = today_effective_num;
        }

        public String getEstimate_num() {
            return estimate_num;
        }

        public void setEstimate_num(String estimate_num) {
            this.estimate_num = estimate_num;
        }

        public List<AldabexRecordItemBean> getRecord() {
            return record;
        }

        public void setRecord(List<AldabexRecordItemBean> record) {
            this.record = record;
        }

        public String getRecord_data() {
            return record_data;
        }

        public void setRecord_data(String record_data) {
            this.record_data = record_data;
        }
    }

    /**
     * Mirrors AldabexAddBean's fields but types detection_status and exception_status as int, so
     * values moved between the two need converting; the counts and week remain Strings.
     */
    public static class AldabexRecordItemBean implements Serializable{

        private String start_time;
        private String end_time;
        private int detection_status;
        private String effective_num;
        private String total_num;
        private String week;
        /**
         * id has no counterpart in AldabexAddBean, which carries uid instead.
         */
        private String id;
        private int exception_status;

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

        public int getDetection_status() {
            return detection_status;
        }

        public void setDetection_status(int detection_status) {
            this.detection_status = detection_status;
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

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getException_status() {
            return exception_status;
        }

        public void setException_status(int exception_status) {
            this.exception_status = exception_status;
        }
    }
}
