/*
 * Holds an sid and a list of ListBean entries, with toString methods that print their fields.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class CircleListSearchBeen implements Serializable {

    public String sid;
    public List<ListBean> list;

    /**
     * Non-static inner class, so each ListBean keeps a reference to its enclosing
     * CircleListSearchBeen, and serializing a ListBean also serializes that outer object.
     */
    public class ListBean implements Serializable{
        public String fid;
        public String name;
        public String siteflag;
        public String icon;
        public String ismygroup;
        public String desc;
        public String ishot;
        public String istopic;

        @Override
        public String toString() {
            // Leaves out ishot and istopic, so two entries that differ only in those fields print
            // the same.
            return "ListBean{" +
                    "fid='" + fid + '\'' +
                    ", name='" + name + '\'' +
                    ", siteflag='" + siteflag + '\'' +
                    ", icon='" + icon + '\'' +
                    ", ismygroup='" + ismygroup + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, which calls ListBean.toString on each entry;
        // a null list prints as "null".
        return "CircleListSearchBeen{" +
                "sid='" + sid + '\'' +
                ", list=" + list +
                '}';
    }
}
