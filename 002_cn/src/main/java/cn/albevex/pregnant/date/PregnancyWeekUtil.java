package cn.albevex.pregnant.date;

/**
 * 天数与周数换算
 */
public class PregnancyWeekUtil {
    /**
     * 计算从给定日期到今天的天数
     *
     * @param due 日期，格式 yyyy-MM-dd
     * @return 天数
     */
    public static int daysSince(String due) {
        // Narrows the day count to int; a date that fails to parse gives 0.
        return (int) DateUtils.daysSinceDate(due);
    }

    /**
     * Integer division truncates: 13 days gives 1 week, and -8 days gives -1.
     */
    public static int toWeeks(int daysDifference) {
        return daysDifference / 7;
    }
}
