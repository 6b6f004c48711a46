/*
 * Holds a show type, a column title, one top topic and a list of topic entries; the two nested
 * classes share most fields, but only ListBean has poster, displayorder and customFlag.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class HotTopicRecommendBean implements Serializable {
    public int show_type;
    public String column_title;
    public TopTopic top_topic;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        /**
         * fid and members are ints, while iscity and siteflag stay strings, so the two kinds are
         * compared differently.
         */
        public int fid;
        public String name;
        public String poster;
        public int members;
        public int istopic;
        public String showname;
        public String iscity;
        public int displayorder;
        public String siteflag;
        /**
         * Starts false on each instance; it is a plain field that nothing here sets.
         */
        public boolean customFlag;
    }

    public static class TopTopic implements Serializable {
        public int fid;
        public String name;
        public int members;
        public int istopic;
        public String icon;
        public String showname;
        public String iscity;
        public String siteflag;
    }
}
