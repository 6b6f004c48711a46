/*
 * Formats and parses times given in seconds since the epoch, either as relative Chinese phrases or
 * as yyyy-MM-dd dates in the default time zone.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * 将时间戳转换为相对时间
	 * 
	 * @return 相对时间
	 */
	public static String formatRelativeTime(long time) {
		String relativeTime = "刚刚";

		// time is in seconds, matching now here. A future time gives a negative duration, which
		// matches no branch and keeps the default just-now text.
		long now = System.currentTimeMillis() / 1000;
		long duration = now - time;
		if (duration < 60 && duration >= 0) { // 1分钟内
			relativeTime = "刚刚";
		} else if (duration >= 60 && duration < 60 * 60) { // 1小时内
			relativeTime = (duration / 60) + "分钟前";
		} else if (duration >= 60 * 60 && duration < 60 * 60 * 24) {// 1小时-1天内
			relativeTime = duration / 3600 + "小时前";
		} else if (duration >= 60 * 60 * 24 && duration < 2592000) {// 1天-30天内
			relativeTime = (duration / 3600 / 24) + "天前";
		} else if (duration >= 2592000 && duration < 31104000) {// 30天-1年内
			relativeTime = (duration / 3600 / 24 / 30) + "个月前";
		} else if (duration >= 31104000) { // 1年后
			relativeTime = (duration / 3600 / 24 / 30 / 12) + "年前";
		}

		return relativeTime;
	}
	
	public static String formatDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Multiplies by 1000 because SimpleDateFormat.format takes milliseconds.
        return format.format(time * 1000);
	}

	/**
	 * Returns null, after printing the stack trace, when the text does not match yyyy-MM-dd. A
	 * parsed Date is midnight in the default time zone.
	 */
	public static Date parseDate(String dateStr) {
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	
	/**
	 * Same as parseDate but with the caller's pattern; an invalid pattern throws
	 * IllegalArgumentException from the constructor, outside the try.
	 */
	public static Date parseDate(String dateStr, String fmtStr) {
		Date date = null;
		SimpleDateFormat format = new SimpleDateFormat(fmtStr);
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
}
