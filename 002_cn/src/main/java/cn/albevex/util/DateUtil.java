/*
 * Converts between Unix timestamps, calendar dates and display strings for lists and a pregnancy
 * day calendar. Most String inputs are epoch seconds, but isWithinHours takes epoch milliseconds
 * and several methods take yyyy-MM-dd or yyyy年MM月dd日 text. No formatter is shared between calls:
 * each is created where it is used, with the device's default time zone and locale. Most methods
 * catch and log parse or number failures and return an empty string, zero or false instead of
 * throwing.
 */
package cn.albevex.util;

import cn.albevex.pregnancy.bean.PregnancyItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    /**
     * Turns an epoch-seconds string into a relative label: seconds, minutes or hours ago for less
     * than a day, otherwise shortDate. Null and "0" give an empty string, and a non-numeric value
     * is caught and returns null because show is still unset.
     */
    public static String relativeTime(String beginTime) {
        if (beginTime == null) {
            return "";
        }
        String show = null;
        try {
            if ("0".equals(beginTime))
                return "";
            Long begin = new Long(beginTime);
            Calendar now = Calendar.getInstance();
            // Despite its name, hour holds the elapsed seconds: 150 gives (int)150/60 = 2 minutes,
            // and 7200 gives 2 hours.
            long hour = now.getTimeInMillis() / 1000 - begin;
            if (hour < 60) {
                show = hour + "秒前";
            } else if (hour >= 60 && hour < 3600) {
                show = (int) hour / 60 + "分钟前";
            } else if (hour >= 3600 && hour < 3600 * 24) {
                show = (int) hour / 3600 + "小时前";
            } else {
                show = shortDate(beginTime);
            }
            // A zero or negative difference, meaning a timestamp in this second or in the future,
            // gives "2秒前" rather than a zero or negative count.
            if (hour > 0)
                return show;
            return "2秒前";
        } catch (Exception e) {
            e.printStackTrace();
            return show;
        }
    }

    /**
     * Labels an epoch-seconds string as today or yesterday plus HH:mm, otherwise as shortDateTime.
     * Days are compared as yyyy-MM-dd strings in the default time zone, so 23:59 yesterday and
     * 00:01 today fall on different days although they are two minutes apart.
     */
    public static String dayLabel(String beginTime) {
        String show = "";
        try {
            if (beginTime == null) {
                return show;
            }
            Long begin = new Long(beginTime);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
            String beginDay = formatDay.format(new Date(begin * 1000));
            String nowDay = formatDay.format(now.getTime());
            if (nowDay.equals(beginDay)) { // 都是today
                show = "今天" + formatTime(beginTime);
            } else {
                // Stepping now back one calendar day, rather than subtracting 24 hours, keeps the
                // comparison on calendar days.
                now.add(Calendar.DAY_OF_MONTH, -1);// 使用Calendar.DAY_OF_MONTH获取前几天
                nowDay = formatDay.format(now.getTime());
                if (nowDay.equals(beginDay)) {
                    show = "昨天" + formatTime(beginTime);

                } else {
                    show = shortDateTime(beginTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return show;
        }
        return show;
    }

    /**
     * Formats epoch seconds as yyyy-MM-dd when the timestamp's year is before the current year,
     * otherwise as MM-dd, so a timestamp in a later year also loses its year. Any failure returns
     * an empty string.
     */
    public static String shortDate(String dateTime) {
        String show = "";
        try {
            if (dateTime == null) {
                return show;
            }
            Long lDate = new Long(dateTime);
            Date date = new Date((long) lDate * 1000);
            SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatBef = new SimpleDateFormat("MM-dd");
            show = formatDay.format(date);
            // Both years come from the first four characters of yyyy-MM-dd output, which relies on
            // four-digit years.
            String nowYear = formatDay.format(new Date()).substring(0, 4);
            String beginYear = show.substring(0, 4);
            if (Integer.valueOf(nowYear) > Integer.parseInt(beginYear)) {
                show = formatDay.format(date);
            } else {
                show = formatBef.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return show;
    }

    /**
     * Uses the same year rule as shortDate with HH:mm appended. dayLabel falls back to this for
     * days before yesterday.
     */
    public static String shortDateTime(String createTime) {
        String show = "";
        try {
            if (createTime == null) {
                return show;
            }
            Long lDate = new Long(createTime);// 时间戳
            Date date = new Date((long) lDate * 1000);
            SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat formatBef = new SimpleDateFormat("MM-dd HH:mm");
            show = formatDay.format(date);
            String nowYear = formatDay.format(new Date()).substring(0, 4);
            String beginYear = show.substring(0, 4);
            if (Integer.valueOf(nowYear) > Integer.parseInt(beginYear)) {
                show = formatDay.format(date);
            } else {
                show = formatBef.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return show;
    }

    /**
     * Formats epoch seconds as the 24-hour HH:mm time of day, which dayLabel appends to its today
     * and yesterday labels.
     */
    public static String formatTime(String beginTime) {
        String show = "";
        try {
            if (beginTime == null) {
                return show;
            }
            Long lDate = new Long(beginTime);
            Date date = new Date((long) lDate * 1000);
            SimpleDateFormat formatDay = new SimpleDateFormat("HH:mm");
            show = formatDay.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return show;
        }
        return show;
    }


    /**
     * Counts whole days from begin to now, both given as yyyy-MM-dd, where an empty string stands
     * for today. A positive gap under one day counts as 1, larger gaps are rounded to the nearest
     * day, and a negative gap or a parse failure leaves 0.
     */
    public static long daysBetween(String begin, String now) {
        long betweenDays = 0;
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        if ("".equals(begin)) {
            begin = sd.format(System.currentTimeMillis());
        }
        if ("".equals(now)) {
            now = sd.format(System.currentTimeMillis());
        }

        try {
            Date date1 = sd.parse(begin);
            Date date2 = sd.parse(now);
            float timeBetween = ((float) date2.getTime() - date1.getTime());
            float betweenDays1 = ((timeBetween / 1000) / 60) / 60 / 24;
            if (betweenDays1 > 0 && betweenDays1 < 1) {
                betweenDays = 1;
            } else if (betweenDays1 >= 1) {
                // Rounding absorbs days that are not exactly 24 hours long, as across a
                // daylight-saving change, so 47 hours still count as 2 days.
                betweenDays = Math.round(betweenDays1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return betweenDays;
    }

    /**
     * Returns local midnight of a yyyy-MM-dd date as epoch seconds, or 0 when the text does not
     * parse.
     */
    public static long parseDateToSeconds(String date) {
        long lStartTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            lStartTime = sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lStartTime;
    }

    /**
     * Parses yyyy年MM月dd日 text into epoch milliseconds at local midnight, or 0 on a parse failure.
     */
    public static long parseChineseDate(String date) {
        long lStartTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            lStartTime = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lStartTime;
    }

    /**
     * Works like parseDateToSeconds but in milliseconds. buildPregnancyDays turns the 0 from
     * unparsable input into the epoch.
     */
    public static long parseDateToMillis(String date) {
        long lStartTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            lStartTime = sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lStartTime;
    }

    /**
     * Drops the time of day from a Date by formatting it with the Chinese pattern and parsing it
     * back, which gives local midnight in milliseconds.
     */
    public static long toChineseDateMillis(Date date) {
        long lStartTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            lStartTime = parseChineseDate(sdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lStartTime;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Takes epoch seconds, not milliseconds, hence the multiplication by 1000.
     */
    public static String formatDate(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(seconds * 1000));
    }

    public static String formatDateSlash(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(new Date(seconds * 1000));
    }

    /**
     * Turns a yyyy-MM-dd string into a 年/月 label. Input shorter than four characters gives an
     * empty string, a year before 2011 gives only the year, and text without exactly three
     * dash-separated parts gives an empty string. Non-numeric first characters throw
     * NumberFormatException, since nothing here catches it.
     */
    public static String yearMonthLabel(String date) {
        String str = "";
        if(date.length() < 4){
            return str;
        }
        String year = date.substring(0, 4);
        if(Integer.valueOf(year) < 2011){
            return year + "年";
        }
        if (date.indexOf("-") != -1) {
            String[] arr = date.split("-");
            if (arr.length == 3) {
                return arr[0] + "年" + arr[1] + "月";
            }
        }
        return str;
    }

    /**
     * Both candidate calendars start from the current instant, so the result carries the current
     * time of day rather than midnight.
     */
    public static Calendar getDueDateCalendar() {
        final Calendar now = Calendar.getInstance();
        final int addMonth = 9;
        Calendar tempCal = Calendar.getInstance();
        Calendar tempCal1 = Calendar.getInstance();
        tempCal.add(Calendar.DATE, 40 * 7);
        tempCal1.add(Calendar.MONTH, addMonth);
        // getActualMaximum gives 28, 29, 30 or 31 depending on that month, so this candidate lands
        // on the month's last day.
        tempCal1.set(Calendar.DAY_OF_MONTH, tempCal1.getActualMaximum(Calendar.DAY_OF_MONTH));
        // the earlier of 280 days ahead and the end of the month nine months ahead
        if (tempCal.getTimeInMillis() <= tempCal1.getTimeInMillis()) {
            if (tempCal.getTimeInMillis() < tempCal1.getTimeInMillis()) {
                tempCal1 = tempCal;
            } else {
                tempCal1 = tempCal;
            }
        }
        return tempCal1;
    }

    /**
     * Builds a 14-character yyyyMMddHHmmss string from the current local time. MONTH is
     * zero-based, hence the +1, and %02d pads each field to two digits.
     */
    public static String currentTimestampKey() {
        long nowLong = new Date().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(nowLong));
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(Calendar.YEAR));
        sb.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
        sb.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
        sb.append(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
        sb.append(String.format("%02d", calendar.get(Calendar.MINUTE)));
        sb.append(String.format("%02d", calendar.get(Calendar.SECOND)));
        return sb.toString();
    }

    /**
     * Moves a yyyy-MM-dd date back by subtracting 279 × 86,400,000 = 24,105,600,000 ms and
     * formatting the result. A parse failure returns an empty string.
     */
    public static String shiftBack279Days(String date) {
        String rs = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt = sdf.parse(date);
            long lf =  279L * 24 * 60 * 60 * 1000;
            rs = sdf.format(dt.getTime() - lf);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Counts days from beginDate (yyyy-MM-dd) to today inclusive, so a begin date of today gives 1
     * and yesterday gives 2. A parse failure returns 0.
     */
    public static int daysSince(String beginDate) {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String now = sdf.format(new Date());
        try {
            Date begin = sdf.parse(beginDate);
            Date today = sdf.parse(now);
            // Both values are local midnights, so integer division by 86,400,000 turns each into a
            // day number shifted by the same zone offset, and their difference is the whole-day
            // gap.
            long day = (today.getTime()/(24*60*60*1000) - begin.getTime()/(24*60*60*1000) + 1);
            result = (int)day;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Turns yyyy年MM月dd日 text into yyyy-MM-dd form by replacing the year and month characters with
     * dashes and removing the day character. Digits are not padded, so single-digit parts stay
     * single-digit.
     */
    public static String normalizeChineseDate(String date) {
        String rs = date.replace("年", "-").replace("月", "-").replace("日", "");
        return rs;
    }

    /**
     * Lists the 280 days ending on the given yyyy-MM-dd date, with indexes 1 to 280, each day as
     * yyyy-MM-dd in the title and as M月d日 in the summary.
     */
    public static List<PregnancyItem> buildPregnancyDays(String date){
        SimpleDateFormat sdf3 = new SimpleDateFormat("M月d日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

		/*
         * 当前日期
		 */
        Calendar cal = Calendar.getInstance();
        List<PregnancyItem> items = new ArrayList<PregnancyItem>();

        /*
         * 将当前日期日期减去数字日期
		 */
        cal.setTime(new Date(DateUtil.parseDateToMillis(date)));
        // The -281 and +1 steps leave the calendar 280 days before the date. Each loop pass adds a
        // day before building its item, so item 1 is 279 days before the date and item 280 is the
        // date itself.
        cal.add(Calendar.DATE, -281);
        cal.add(Calendar.DATE, 1);
        for (int i = 0; i < 280; i++) {
            cal.add(Calendar.DATE, 1);
            PregnancyItem item = new PregnancyItem();
            item.setIndex(i + 1);
            item.setTitle(sdf2.format(cal.getTime()));
            item.setSummary(sdf3.format(cal.getTime()));
            items.add(item);
        }
        return items;
    }

    /**
     * Returns the full weekday name of a yyyy-MM-dd date in the default locale, or an empty string
     * if parsing fails.
     */
    public static String weekdayName(String ts) {
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
        String day = "";
        try {
            day = weekFormat.format(sdf3.parse(ts));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Tells whether an epoch-milliseconds string lies at most hours in the past. Future times and
     * non-numeric input give false.
     */
    public static boolean isWithinHours(String oldDate, int hours) {
        try {
            Date date = Calendar.getInstance().getTime();
            long diff = date.getTime() - Long.parseLong(oldDate);
            if (diff < 0)
                return false;
            // The hour count keeps its fraction, so a time 90 minutes ago gives 1.5 and fails a
            // limit of 1.
            double diffDoubleHours = diff * 1.0 / (3600 * 1000);
            return diffDoubleHours <= hours;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
