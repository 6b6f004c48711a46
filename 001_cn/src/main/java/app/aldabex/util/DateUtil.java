/*
 * Date and time helpers that parse and format strings in the default time zone, creating a
 * SimpleDateFormat per call since that class is not thread-safe. Several helpers print the stack
 * trace on bad input and return 0 or null instead of throwing. daysSinceDate underlies the day and
 * week counts in WeekUtil and the branch choice in formatTimeLabel.
 */
package app.aldabex.util;

import cn.albevex.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Both sides are parsed as yyyy-MM-dd, so times of day drop out and the result is whole
     * calendar days, rounded to absorb daylight-saving shifts. A full datetime string also works,
     * because parsing stops after the date. A date a week back gives 7, a future date gives a
     * negative count, and unparseable input gives 0.
     */
    public static long daysSinceDate(String inputDateStr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long dayCount = 0;
        String nowStr = df.format(System.currentTimeMillis());
        try {
            Date startDate = df.parse(inputDateStr);
            Date endDate = df.parse(nowStr);
            dayCount = Math.round(((float) endDate.getTime() - startDate.getTime()) / 1000.0f / 60.0f / 60.0f / 24.0f);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayCount;
    }

    /**
     * 计算两个日期时间之间相差的秒数
     */
    public static long secondsBetween(String time1, String time2) {
        // An empty time1 means now. The result is positive when time2 is later: 10:00:00 to
        // 10:01:30 on the same day gives 90. If either string fails to parse, the result is 0.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dayCount = 0l;
        String nowStr = "";
        if("".equals(time1)) {
            nowStr = df.format(System.currentTimeMillis());
        } else {
            nowStr = time1;
        }
        try {
            Date startDate = df.parse(nowStr);
            Date endDate = df.parse(time2);
            dayCount = Math.round((endDate.getTime() - startDate.getTime()) / 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayCount;
    }

    public static String formatDateTime(long millis) {
        // Used to log alarm trigger times.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millis);
        return df.format(date);
    }

    /**
     * 把秒数格式化成xx:xx的时间格式
     */
    public static String formatMinutesSeconds(long duration) {
        // Minutes are not wrapped into hours: 75 gives "01:15" and 3725 gives "62:05".
        int min = (int)(duration / 60);
        int second = (int)(duration % 60);
        StringBuilder sb = new StringBuilder();
        if (min > 9) {
            sb.append(String.valueOf(min));
        } else {
            sb.append("0");
            sb.append(String.valueOf(min));
        }
        sb.append(":");
        if (second > 9) {
            sb.append(String.valueOf(second));
        } else {
            sb.append("0");
            sb.append(String.valueOf(second));
        }
        return sb.toString();
    }

    /**
     * 当前时间是距离veryStartTime　1小时内的时间
     */
    public static long clampToOneHour(String veryStartTime, long nowMs) {
        // Exactly one hour after the start still returns nowMs, and a start of 10:00:00 with now
        // at 11:30 gives 11:00:00. If the start fails to parse, startAt stays 0, so any current
        // time is clamped to 3,600,000 ms.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startAt = 0;
        try {
            Date d = df.parse(veryStartTime);
            startAt = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (nowMs - startAt > 3600*1000) {
            return  startAt + 3600*1000l;
        } else {
            return nowMs;
        }
    }

    /**
     * 把一个字符串转化为时间戳
     * @param timeString 带分钟的时间字符串，比如 2017-03-09 17:22
     */
    public static long parseDateMinute(String timeString) {
        // Parsing stops after the minutes, so a string with seconds is accepted and its seconds
        // are dropped. Empty input and parse failure both give 0.
        if (StringUtil.isEmpty(timeString)) return 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long startAt = 0;
        try {
            Date d = df.parse(timeString);
            startAt = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startAt;
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 的时间字符串转化为时间戳; empty or unparseable input gives 0.
     */
    public static long parseTime(String timeString) {
        if (StringUtil.isEmpty(timeString)) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 把小时和分钟转换为calendar对象
     */
    public static Calendar parseTimeOfDay(String input) {
        // Only hour and minute are set, so the returned Calendar lies on the epoch day rather than
        // today. A malformed value returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date = sdf.parse(input);
            Calendar c = Calendar.getInstance();
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c.setTime(date);
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same yyyy-MM-dd pattern that daysSinceDate parses.
     */
    public static String today() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }


    /**
     * Builds an HTML label with &nbsp; entities. A start before today shows the full start and
     * current stamps. A start more than an hour ago shows the start and start plus one hour.
     * Otherwise it shows the date followed by the start and current clock times. Parse failure
     * returns null.
     */
    public static String formatTimeLabel(String start) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate;
        Calendar calendar;
        try {
            startDate = parseFormat.parse(start);
            // Only the date part of start is compared, so a start late yesterday takes this branch
            // even if less than an hour has passed.
            if(DateUtil.daysSinceDate(start)>0){//开始日期早于今天，则展示开始时间&nbsp;&nbsp;&nbsp;当前时间
                StringBuilder sb = new StringBuilder();
                sb.append(parseFormat.format(startDate))
                        .append("&nbsp;&nbsp;&nbsp;")
                        .append(parseFormat.format(System.currentTimeMillis()));
                return sb.toString();
            }
            // Same day, over an hour ago: a start of 10:00:00 seen at 11:30 shows the full start
            // stamp, a dash and 11:00:00.
            if(System.currentTimeMillis() - startDate.getTime() > 3600*1000) {
                //大于1个小时，展示开始时间-+1小时的时间
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startDate.getTime() + 3600*1000);
                StringBuilder sb = new StringBuilder();
                sb.append(parseFormat.format(startDate))
                        .append("-")
                        .append(format.format(calendar.getTimeInMillis()));
                return sb.toString();
            } else {//在一个小时之内，开始时间到现在时间
                // Within the hour: the date, four &nbsp; entities, then the start and current
                // clock times joined by a dash.
                StringBuilder sb = new StringBuilder();
                sb.append(dateFormat.format(startDate))
                        .append("&nbsp;&nbsp;&nbsp;&nbsp;")
                        .append(format.format(startDate))
                        .append("-")
                        .append(format.format(System.currentTimeMillis()));
                return sb.toString();
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }


    }
}
