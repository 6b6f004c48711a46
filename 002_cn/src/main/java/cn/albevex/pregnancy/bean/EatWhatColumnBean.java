package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the "what to eat" column: the dishes of a run of days, grouped by month.
 */
public class EatWhatColumnBean implements Serializable {

    private List<EatWhatColumnItemGroup> list;

    public List<EatWhatColumnItemGroup> getList() {
        return list;
    }

    /** The dishes (receipes) of one month. */
    public static class EatWhatColumnItemGroup implements Serializable {

        private String month;
        private List<EatWhatColumnItemChild> receipes;

        public String getMonth() {
            return month;
        }

        public List<EatWhatColumnItemChild> getReceipes() {
            return receipes;
        }
    }

    /**
     * The dish of one day: days counts from the start of the pregnancy, month and day place it in
     * the column; current marks the day the list opened on.
     */
    public static class EatWhatColumnItemChild implements Serializable {

        private String title;
        private String img_url;
        private int days;
        private int month;
        private int day;
        private transient boolean current;

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getDays() {
            return days;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public boolean isCurrent() {
            return current;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }
    }
}
