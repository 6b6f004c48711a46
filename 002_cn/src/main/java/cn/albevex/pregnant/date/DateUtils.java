/*
 * Date helpers for "yyyy-MM-dd" strings: days from a date to today, the length in days of the year
 * that follows a birthday, and a day-by-day label table for the first year after a start date.
 * buildDayItems builds the table and stores it, with its start date, in the two static fields.
 * getItemName reads that cache and calls buildDayItems itself when the cache is empty or was built
 * for another start date, so callers can use getItemName alone.
 */
package cn.albevex.pregnant.date;

import cn.albevex.pregnant.bean.TopbarItemData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期计算工具
 */
public class DateUtils {
    /**
     * Shared cache written by buildDayItems. getItemName rebuilds it when it is null or when a
     * different startDay is passed.
     */
    private static List<TopbarItemData> dayList = null;
    /**
     * Start date the cached dayList was built from; getItemName compares it with the caller's
     * startDay to decide whether to rebuild.
     */
    private static String dayListStart = null;

    /**
     * 计算给定日期到今天的天数，解析失败时返回0
     */
    public static long daysSinceDate(String datestr) {
        // A new formatter is made on each call rather than shared, because SimpleDateFormat keeps
        // mutable parse state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now and parsing it back gives today's midnight, so the time of day drops out
        // and only whole calendar days are compared.
        String date = sdf.format(System.currentTimeMillis());
        long between_days = 0;
        try {
            Date sinceDate = sdf.parse(datestr);
            Date today = sdf.parse(date);
            // The millisecond difference is turned into days and rounded, so a day that is an hour
            // short or long still counts as one; a date ten days back gives 10, and a future date
            // gives a negative count.
            float f = (float) today.getTime() - (float) sinceDate.getTime();
            f = f / 1000 / 60 / 60 / 24;
            between_days = Math.round(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return between_days;
    }

    /**
     * 根据出生日期计算当日周岁整天数
     *
     * @param birthday 出生日期
     * @return 周岁整天数
     */
    public static int yearDays(String birthday) {
        // Returned as is when the birthday cannot be parsed, so callers can tell a failure from a
        // real day count.
        int yearDays = Integer.MIN_VALUE;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(birthday);
            // Dividing epoch milliseconds by 86,400,000 gives a day number; only the difference of
            // two such numbers is used.
            long start = date.getTime() / (24 * 3600 * 1000);
            // Moves the same date forward one calendar year, so end - start is 365, or 366 when a
            // 29 February lies between the two dates.
            date.setYear(date.getYear() + 1);
            long end = date.getTime() / (24 * 3600 * 1000);
            yearDays = (int) (end - start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return yearDays;
    }

    /**
     * 构建天龄阶段
     *
     * @param startDay 起始日期
     * @return 阶段天的列表
     * @throws ParseException
     */
    public static List<TopbarItemData> buildDayItems(String startDay) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<TopbarItemData> items = new ArrayList<TopbarItemData>();
        TopbarItemData item = null;
        Date dateNow = sdf.parse(startDay);
        Date dateStartM;
        Date dateEndM;
        long days;
        int sumDays = 0;
        Calendar caStart = Calendar.getInstance();
        Calendar caEnd = Calendar.getInstance();
        // Builds twelve month windows, index 1 to 12, each measured from the original start date.
        for (int index = 1; index < 13; index++) {
            caStart.setTime(dateNow);
            caEnd.setTime(dateNow);
            // Both ends are offset from the unchanged start date rather than chained from the
            // previous window; Calendar clamps month-end days, so a start on the 31st stays
            // anchored to the 31st where the month has one.
            caStart.add(Calendar.MONTH, index - 1);
            caEnd.add(Calendar.MONTH, index);
            dateStartM = caStart.getTime();
            dateEndM = caEnd.getTime();
            days = daysBetween(dateStartM, dateEndM);
            // 算出当前月内的天数
            for (int i = 1; i <= days; i++) {
                item = new TopbarItemData();
                item.setDays(sumDays + i);

                // The first month is labelled by day count ("1天" up to, say, "31天"). Later months
                // begin with a whole-month label, so with a 31-day first month item 32 is "1月" and
                // item 33 is "1月1天".
                if (index == 1) {
                    item.setName(String.format("%s天", i));
                } else {
                    int d = i - 1;
                    if (d == 0) {
                        item.setName(String.format("%s月", index - 1));
                    } else {
                        item.setName(String.format("%s月%s天", index - 1, d));
                    }

                }

                items.add(item);
            }
            // Running total of days so far, which keeps item days consecutive across month
            // windows.
            sumDays += days;
        }
        //计算1岁时的天龄
        item = new TopbarItemData();
        // One extra item just after the twelfth month marks the first birthday; with 365 days in
        // the windows it has days 366.
        item.setDays(sumDays + 1);
        item.setName("1岁");
        items.add(item);

        // Replaces the shared cache that getItemName reads.
        dayList = items;
        dayListStart = startDay;

        return items;

    }

    /**
     * 传入两个Date类型，返回总天数
     */
    public static long daysBetween(Date dp, Date dg) {
        // Same rounding as daysSinceDate, so a one-hour clock change does not drop or add a day.
        float f = (float) dg.getTime() - (float) dp.getTime();
        f = f / 1000 / 60 / 60 / 24;
        return Math.round(f);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone.
     */
    public static String formatDateTime(long pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(pTime));
    }

    /**
     * Returns the label for a zero-based day offset from startDay, or "" when no item matches or
     * the start date cannot be parsed.
     */
    public static String getItemName(String startDay, int days) {
        String name = "";
        try {
            // 如果没有数据，就重新构建一下数据
            if (dayList == null || (startDay != null && !startDay.equals(dayListStart))) {
                // A null startDay never forces a rebuild on its own; it is only parsed when no
                // cache exists yet.
                buildDayItems(startDay);
            }

            for (TopbarItemData item : dayList) {
                // Item days start at 1, so offset 0 maps to the first item, "1天".
                if (item.getDays() == days + 1) {
                    name = item.getName();
                    break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return name;
    }

}
