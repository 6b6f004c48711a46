/*
 * Converts between epoch timestamps, date strings and display labels, including helpers that lay
 * out a 280-day pregnancy from a yyyy-MM-dd due date. Most timestamp inputs are Unix seconds held
 * in a String or long, multiplied by 1000 to build a Date. Most parsers and formatters catch
 * exceptions and print the stack trace. The parsers then return 0 and the formatters return "".
 * Each method builds its own SimpleDateFormat, using the default time zone and locale.
 */
package cn.albevex.util;

import android.text.TextUtils;

import cn.albevex.pregnancy.bean.PregnancyItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
	public static String formatTime(long ms) {
		// Minutes are not capped at 59 and no hours are shown. For example, 3,725,000 ms gives 62
		// minutes and 5 seconds, shown as "62:05", and 65,000 ms gives "01:05".
		long sec = ms / 1000;
		long min = sec / 60;
		sec = sec % 60;
		String time = "";
		if (min < 10)
			time += "0";
		time += min + ":";
		if (sec < 10)
			time += "0";
		time += sec;
		return time;
	}

	public static String formatDateFromSeconds(String dateSeconds) {
		String result = "";
		try {
			// The string holds Unix seconds, and a non-numeric value is caught and yields "".
			long secondValue = new Long(dateSeconds);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			result = simpleDateFormat.format(new Date(secondValue * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 格式式相对于当前时间
	 * @param dateSeconds
	 * @return xx秒前，xx分钟前，xxx小时前，
	 */
	public static String formatRelativeTime(String dateSeconds) {
		String result = null;
		if (dateSeconds == null)
			return "";
		try {
			// "0" means no time and maps to "".
			if ("0".equals(dateSeconds)) {
				return result = "";
			}
			long secondValue = new Long(dateSeconds);
			Calendar calendar = Calendar.getInstance();
			long seconds_dateTimer = secondValue;
			long seconds_current_time = calendar.getTimeInMillis() / 1000;
			long seconds_difference = seconds_current_time - seconds_dateTimer;
			if (seconds_difference < 60) {
				result = seconds_difference + "秒前";
				// A time equal to now or in the future would give a count of 0 or less, so it is
				// shown as 2 seconds ago.
				if (seconds_difference <= 0) {
					result = "2" + "秒前";
				}
			} else if (seconds_difference >= 60 && seconds_difference < 60 * 60) {
				// Under an hour counts whole minutes, so 150 s gives 2 minutes. Under a day counts
				// whole hours, so 7,300 s gives 2 hours.
				result = String.valueOf((int) seconds_difference / 60) + "分钟前";
			} else if (seconds_difference >= 60 * 60 && seconds_difference < 60 * 60 * 24) {
				result = String.valueOf((int) seconds_difference / (60 * 60)) + "小时前";
			} else {
				// A day or older falls back to the date: MM-dd within the current year, and
				// yyyy-MM-dd for earlier years.
				result = formatDateSmart(dateSeconds);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-numeric string leaves result null, unlike the "" returned for null or "0".
		return result;
	}

	/** formatRelativeTime under the other copy's name. */
	public static String relativeTime(String dateSeconds) {
		return formatRelativeTime(dateSeconds);
	}

	/** formatTodayYesterday under the other copy's name. */
	public static String dayLabel(String dateSeconds) {
		return formatTodayYesterday(dateSeconds);
	}

	public static String formatTodayYesterday(String dateSeconds) {
		String result = "";
		if (dateSeconds == null)
			return "";
		try {
			long secondValue = new Long(dateSeconds);
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String beginTimer = simpleDateFormat.format(new Date(secondValue * 1000));
			String currentTimer = simpleDateFormat.format(calendar.getTime());
			// The comparison is on yyyy-MM-dd strings, so "today" means the same calendar day in
			// the default time zone, not the last 24 hours.
			if (currentTimer.equals(beginTimer)) {
				result = "今天" + formatHourMinute(dateSeconds);
			} else {
				// Stepping the calendar back one day yields yesterday's date string, correctly
				// across month and year ends.
				calendar.add(calendar.DATE, -1);
				String yesterday = simpleDateFormat.format(calendar.getTime());
				if (yesterday.equals(beginTimer)) {
					result = "昨天" + formatHourMinute(dateSeconds);
				} else {
					// Older times get the date with HH:mm, and the year is shown only when it is
					// earlier than the current one.
					result = formatDateTimeSmart(dateSeconds);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将 yyyy-MM-dd 格式的日期解析为秒级时间戳
	 * @param dateSeconds
	 * @return
	 */
	public static long parseDateToSeconds(String dateSeconds) {
		if(TextUtils.isEmpty( dateSeconds)) return 0;
		long secondValue = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Returns midnight of that day in the default time zone, in seconds; an unparseable
			// date leaves 0.
			secondValue = simpleDateFormat.parse(dateSeconds).getTime()/1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return secondValue;
	}

	public static long parseChineseDateMillis(String dateString) {
		if (TextUtils.isEmpty(dateString)) return 0;
		long millis = 0;
		// Expects the 年/月/日 form that toDisplayDate produces, and returns milliseconds rather than
		// seconds.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

		try {
			millis = simpleDateFormat.parse(dateString).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	public static long parseDateMillis(String dateString) {
		if (TextUtils.isEmpty(dateString)) return 0;
		long millis = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		try {
			millis = simpleDateFormat.parse(dateString).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	public static String formatYearMonth(String yearmonthday) {
		// Strings shorter than 4 characters give "" before the year is read. The first 4
		// characters must be digits, or Integer.valueOf throws.
		if (yearmonthday.length() < 4)
			return "";
		String year = yearmonthday.substring(0, 4);
		int intYear = Integer.valueOf(year);
		// Years before 2011 show only the year. Later years need exactly three dash parts, so
		// "2015-06-01" gives "2015年06月" while "2015-06" gives "".
		if (intYear < 2011) {
			return year + "年";
		} else if (yearmonthday.indexOf("-") != -1) {
			String[] strs = yearmonthday.split("-");
			if (strs.length == 3)
				return strs[0] + "年" + strs[1] + "月";
		}
		return "";
	}

	public static String formatDateTimeSmart(String str) {
		String result = "";
		if (str == null)
			return "";
		try {
			long secondValue = new Long(str);

			Date dateTimer = new Date(secondValue * 1000);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd HH:mm");
			String beginTimer = simpleDateFormat.format(dateTimer);
			String shortBeginTimer = shortFormat.format(dateTimer);
			String currentTimer = simpleDateFormat.format(new Date());
			String currentYear = currentTimer.substring(0, 4);
			String beginYear = beginTimer.substring(0, 4);
			int currentYearValue = Integer.valueOf(currentYear);
			int beginYearValue = Integer.parseInt(beginYear);
			// Only the years are compared. An earlier year shows the full date and time, while the
			// current year or a later one drops the year.
			if (currentYearValue > beginYearValue) {
				result = beginTimer;
			} else {
				result = shortBeginTimer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatHourMinute(String str) {
		String result = "";
		if (str == null)
			return "";
		try {
			long secondValue = new Long(str);
			Date dateTimer = new Date(secondValue * 1000);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			result = simpleDateFormat.format(dateTimer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatDateSmart(String str) {
		String result = "";
		if (str == null)
			return "";
		try {
			long secondValue = new Long(str);
			Date dateTimer = new Date(secondValue * 1000);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd");
			String beginTimer = simpleDateFormat.format(dateTimer);
			String shortBeginTimer = shortFormat.format(dateTimer);
			String currentTimer = simpleDateFormat.format(new Date());
			String currentYear = currentTimer.substring(0, 4);
			String beginYear = beginTimer.substring(0, 4);
			int currentYearValue = Integer.valueOf(currentYear);
			int beginYearValue = Integer.parseInt(beginYear);
			// Same year rule as formatDateTimeSmart, but with no time of day.
			if (currentYearValue > beginYearValue) {
				result = beginTimer;
			} else {
				result = shortBeginTimer;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Calendar getMaxDueDate() {
		Calendar calNow = Calendar.getInstance();
		Calendar calStart = Calendar.getInstance();
		Calendar calLimit = Calendar.getInstance();
		// The cap is the earlier of two dates: 280 days from today, or the last day of the month
		// nine months from now.
		calStart.add(Calendar.DATE, 280);
		calLimit.add(Calendar.MONTH, 9);
		calLimit.set(Calendar.DATE, calLimit.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calStart.compareTo(calLimit) <= 0 ? calStart : calLimit;
	}
	public static String currentTimestampKey() {
		// Builds a 14-digit yyyyMMddHHmmss string from the current local time, with each field
		// zero-padded.
		long nowLong = new Date().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(nowLong));
		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, hence the + 1.
		sb.append(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
		sb.append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
		sb.append(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
		sb.append(String.format("%02d", calendar.get(Calendar.MINUTE)));
		sb.append(String.format("%02d", calendar.get(Calendar.SECOND)));
		return sb.toString();
	}

	public static String formatDate(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	/** yyyy-MM-dd as yyyy年MM月dd日, the way the date wheels show it; "" for an empty date. */
	public static String toDisplayDate(String date) {
		if (TextUtils.isEmpty(date)) return "";
		String[] parts = date.split("-");
		// Anything that does not split into three dash parts is returned unchanged.
		return parts.length == 3 ? parts[0] + "年" + parts[1] + "月" + parts[2] + "日" : date;
	}

	public static String formatDateSeconds(long milliseconds) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Despite the parameter name, the value is taken as seconds and multiplied by 1000.
		return simpleDateFormat.format(new Date(milliseconds*1000));
	}

	/**
	 * 类型yyyy-MM-dd
	 * @param date
	 * @return
	 */
	public static String formatDateDay(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * yyyy/MM/dd
	 * @param milliseconds
	 * @return
	 */
	public static String formatDateSlashSeconds(long milliseconds) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
		// As in formatDateSeconds, the input is seconds, not milliseconds.
		return simpleDateFormat.format(new Date(milliseconds*1000));
	}

	public static String normalizeChineseDate(String dateChinese) {
		// The inverse of toDisplayDate: "2015年06月01日" becomes "2015-06-01".
		return dateChinese.replace("年", "-").replace("月", "-").replace("日", "");
	}

	public static long dateToChineseMillis(Date date) {
		long millis = 0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			// Formatting and then reparsing with a day-only pattern drops the time of day, giving
			// midnight of that date in milliseconds.
			millis = parseChineseDateMillis(simpleDateFormat.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * 获取当前星期
	 * @return
	 */
	public static String getWeekdayName() {
		String str_week = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		switch(calendar.get(calendar.DAY_OF_WEEK)) {
			case 1:
				str_week = "星期日";break;
			case 2:
				str_week = "星期一";break;
			case 3:
				str_week = "星期二";break;
			case 4:
				str_week = "星期三";break;
			case 5:
				str_week = "星期四";break;
			case 6:
				str_week = "星期五";break;
			case 7:
				str_week = "星期六";break;
		}
		return str_week;
	}

	// From the 002 copy of this class (PregancyInformationActivity, PregnancyHeaderView).

	public static String shiftBack279Days(String date) {
		String rs = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt = sdf.parse(date);
			// Subtracts 279 days in milliseconds from the parsed date; a bad date returns "".
			long lf =  279L * 24 * 60 * 60 * 1000;
			rs = sdf.format(dt.getTime() - lf);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return rs;
	}

	public static int daysSince(String beginDate) {
		int result = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String now = sdf.format(new Date());
		try {
			Date begin = sdf.parse(beginDate);
			Date today = sdf.parse(now);
			// Both dates are cut to whole days since the epoch and the count is inclusive, so
			// today gives 1 and yesterday gives 2. A bad beginDate leaves 0.
			long day = (today.getTime()/(24*60*60*1000) - begin.getTime()/(24*60*60*1000) + 1);
			result = (int)day;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static List<PregnancyItem> buildPregnancyDays(String date){
		SimpleDateFormat dayFormat = new SimpleDateFormat("M月d日");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		List<PregnancyItem> items = new ArrayList<PregnancyItem>();

		cal.setTime(new Date(DateUtil.parseDateMillis(date)));
		// Steps back 281 days and then forward 1, and the loop adds 1 before each item. So item 1
		// falls 279 days before the due date and item 280 falls on the due date itself.
		cal.add(Calendar.DATE, -281);
		cal.add(Calendar.DATE, 1);
		for (int i = 0; i < 280; i++) {
			cal.add(Calendar.DATE, 1);
			PregnancyItem item = new PregnancyItem();
			item.setIndex(i + 1);
			// The title is the full yyyy-MM-dd date, and the summary is the short M月d日 label.
			item.setTitle(dateFormat.format(cal.getTime()));
			item.setSummary(dayFormat.format(cal.getTime()));
			items.add(item);
		}
		return items;
	}

	public static String weekdayName(String ts) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// EEEE gives the full weekday name in the default locale; an unparseable date yields "".
		SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
		String day = "";
		try {
			day = weekFormat.format(dateFormat.parse(ts));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}
}
