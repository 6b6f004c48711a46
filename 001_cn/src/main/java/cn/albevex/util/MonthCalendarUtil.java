/*
 * Maps a page index to a month relative to the present, with index 30 as the current month, and
 * formats dates as year and month. getCalendarOffset starts from a fresh Calendar and moves it one
 * month per step through two private helpers that change the calendar in place.
 */
package cn.albevex.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthCalendarUtil {

    /**
     * 得到一个偏移量的日历
     * @param offset  pageIndex
     * @return   一个日历对象
     */
    public static Calendar getCalendarOffset(int offset) {
         Calendar calendar = Calendar.getInstance();
         int nextCount = 0;
         // For example, offset 32 gives two nextMonth calls (two months ahead) and offset 28 gives
         // two previousMonth calls. Offset 30 returns now unchanged, with today's day of month
         // rather than day 1.
         if(offset>30){
             nextCount = offset-30;
             for(int i = 0;i< nextCount;i++){
                 nextMonth(calendar);
             }
         }else if(offset<30){
             nextCount = 30-offset;
             for(int i = 0;i< nextCount;i++){
                 previousMonth(calendar);
             }
         }
         return calendar;
    }
    public static String formatYearMonth(Date date) {
        // A new formatter is built on each call, so none is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(date);
    }
    /**
     * 得到上一个月的日历
     * @return 上一个月的日历
     */
    private static Calendar previousMonth(Calendar calendar) {

        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);

        // Because JANUARY is 0, this is true only in January, which wraps to December of the
        // previous year.
        if (mMonth - 1 == Calendar.JANUARY - 1) {
            mYear = mYear - 1;
            mMonth = Calendar.DECEMBER;
        } else
            mMonth = mMonth - 1;

        // Day 1 is set together with month and year, so a day such as the 31st cannot produce an
        // invalid date in a shorter month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.YEAR, mYear);

        return calendar;
    }

    /**
     * 得到下一个月的日历对象
     *
     * @return 下一个月的日历对象
     */
    private static Calendar nextMonth(Calendar calendar) {

        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        // Because DECEMBER is 11, this is true only in December, which wraps to January of the
        // next year.
        if (mMonth + 1 == Calendar.DECEMBER + 1) {
            mYear = mYear + 1;
            mMonth = Calendar.JANUARY;
        } else
            mMonth = mMonth + 1;

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, mMonth);
        calendar.set(Calendar.YEAR, mYear);

        return calendar;
    }
}
