/*
 * Holds a list of day entries, each with year, moth and day numbers, several int fields, a date
 * string and mothFlag, which starts at 0.
 */
package cn.albevex.module.welromex.bean;

import java.io.Serializable;
import java.util.List;

public class WelroMexDateBean implements Serializable {

    public List<BrowseDate> lists;

    public static class BrowseDate implements Serializable {
        public int year;
        public int moth;
        public int day;
        public int curDay;
        public int oldDay;
        public int futrueDay;
        public int has_view;
        public int selected;
        public String date;
        public int mothFlag=0;
    }

}
