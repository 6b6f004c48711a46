/*
 * Holds a list of items, each keyed by a day count with an id, intro, description, content and
 * status; getDays is the only accessor that converts its value.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class FetusDaysChangeBean implements Serializable {
    /**
     * Returned and replaced by reference through getList and setList, with no copy.
     */
    private List<FetusDaysChangeItemBean> list;

    public List<FetusDaysChangeItemBean> getList() {
        return list;
    }

    public void setList(List<FetusDaysChangeItemBean> list) {
        this.list = list;
    }

    public static class FetusDaysChangeItemBean implements Serializable {
        private String id;
        private String days;
        private String intro;
        private String bb_desc;
        private String content;
        /**
         * Public, while the other item fields are private and go through accessors.
         */
        public String status;
        public String getBb_desc() {
            return bb_desc;
        }

        public void setBb_desc(String bb_desc) {
            this.bb_desc = bb_desc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Parses the stored string on every call, so "12" gives 12, while null, "" or "12a" throws
         * NumberFormatException here instead of returning a default.
         */
        public int getDays() {
            return Integer.valueOf(days);
        }

        /**
         * Takes a String while getDays returns an int, so a value set here surfaces in getDays
         * only if it parses as an integer.
         */
        public void setDays(String days) {
            this.days = days;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
