/*
 * Static helpers over java.util.Calendar that take months as 1 to 12, convert them to Calendar's
 * 0-based months, and return weekdays as 1 (Sunday) to 7 (Saturday). Each call gets a fresh
 * Calendar from getInstance. The default time zone applies, and any fields not set come from the
 * current time. getWeekDates cuts the Sunday-to-Saturday week around a clicked day out of a flat
 * list of days.
 */
package cn.albevex.module.welromex.view.calendar;

import cn.albevex.module.welromex.bean.WelroMexDateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *一些日历帮助类
 */
public class CalendarUtils {

    /**
     * 通过指定日期获取对应的星期
     * @param data 指定的日期
     * @return
     */
    public static int parseWeekday(String data) {
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the stack trace is printed and c keeps the current time, so
            // today's weekday is returned.
            c.setTime(formatter.parse(data));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int mydayoftheWeek = c.get(Calendar.DAY_OF_WEEK);//这个必须是1-7
        return mydayoftheWeek;
    }

    /**
     * 通过指定的年月获取该月的天数
     *
     * @param year  指定的年
     * @param month 指定的月
     * @return
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // The actual maximum is the real length of the month, for example 29 for February in a
        // leap year.
        int days = c.getActualMaximum(Calendar.DATE);
        return days;

    }

    /**
     * 返回指定日期位于周几
     *
     * @param year     年份
     * @param month    月份
     * @param day      哪一天
     * @return 1：周日 7：周六
     */
    public static int getWeekday(int year, int month, int day) {

        Calendar c = Calendar.getInstance();
        // Lenient, so out-of-range days roll over. Day 0 gives the weekday of the previous month's
        // last day.
        c.set(year, month - 1, day);

        int week = c.get(Calendar.DAY_OF_WEEK);
        return week;
    }

    /**
     * 获取月最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return days;
    }

    /**
     * 获取月第一天
     *
     * @param year
     * @param month
     * @return
     */
    public static int getMinDayOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // For the Gregorian calendar this is 1.
        int days = c.getActualMinimum(Calendar.DAY_OF_MONTH);
        return days;
    }

    /**
     * 日期按一周分割，一周7天
     *
     * @param clicked    要分割星期的日期
     * @param clickPos   要分割星期的日期所在位置
     * @param sourceDate 原始月份数据
     * @return
     */
    public static List<WelroMexDateBean.BrowseDate> getWeekDates(WelroMexDateBean.BrowseDate clicked, int clickPos,
                                                                     List<WelroMexDateBean.BrowseDate> sourceDate) {
        List<WelroMexDateBean.BrowseDate> dates = new ArrayList<>();

        int weekDay = parseWeekday(clicked.date);

        // Example: for a Wednesday (4) at position p, it adds p-3 to p-1 here and p to p+3 below,
        // seven entries in all. The list needs that many entries on each side of clickPos.
        for (int i = weekDay - 1; i > 0; i--) {
            dates.add(sourceDate.get(clickPos - i));//一周天数的分割
        }
        for (int i = 0; i <= 7 - weekDay; i++) {
            dates.add(sourceDate.get(clickPos + i));//一周天数的分割
        }
        return dates;
    }

    /**
     * 根据时间来返回，年、月、日
     *
     * @param date
     * @return
     */
    public static int[] getYearMonthDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int curYear = c.get(Calendar.YEAR);
        // Adds one to convert Calendar's 0-based month to 1 to 12.
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        int[] yearMonthDay = {curYear, curMonth, curDay};
        return yearMonthDay;
    }

}
