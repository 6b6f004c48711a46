/*
 * Wraps one day_sign object whose public fields describe a single day's sign card: image
 * addresses, date parts, lunar day and month, colours and a clock_in value.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class DayStatusBean implements Serializable {

    public DaySignBean day_sign;

    public static class DaySignBean implements Serializable {

        public String image; // 长图地址
        public String postscript;
        public String qr_ode; // 二维码
        public String day;
        public String should;
        public String date;
        public String image_home; // 首页小图地址

        public String lunar_day; // 农历天
        public String lunar_month; // 农历月
        public String year;
        public String week_e;
        public String month_e;
        /**
         * The only int among these fields, so it reads 0 when unset.
         */
        public int clock_in;
        public String month; // 月

        public String font_color;
        public String button_color;
    }


}
