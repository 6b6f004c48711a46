/*
 * Turns the day count since a date into week figures. toWeeks rounds a partial week up and
 * fullWeeks rounds down. weeksToDue counts the weeks left of 280 days, using abs so past and
 * future dates count alike.
 */
package app.aldabex.util;

public class WeekUtil {

    /**
     * 距离某天的天数
     */
    public static int daysSince(String dateStr) {
        int dayCount = (int)DateUtil.daysSinceDate(dateStr);
        return dayCount;
    }

    /**
     * 把天数转化为周数
     */
    public static int toWeeks(int days) {
        return days / 7 + (days % 7 > 0? 1: 0);
    }

    public static int fullWeeks(int days) {
        return days / 7;
    }

    public static String formatWeekDay(int days) {
        // Day zero shows as 0 weeks plus 1 day, and 9 days as 1 week plus 3 days.
        int dayNumber = days + 1;
        return dayNumber / 7 + "周＋" + (dayNumber % 7) + "天";
    }

    /**
     * 距离预测产期的周数
     */
    public static int weeksToDue(String dateStr) {
        int daysTillNow = WeekUtil.daysSince(dateStr);
        int daysTillDue = 280 - Math.abs(daysTillNow);
        return WeekUtil.toWeeks(daysTillDue);
    }
}
