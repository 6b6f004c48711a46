package cn.albevex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The name part of the code uses for CommonUtil (see DensityUtil), with the day labels of the
 * browsing record.
 */
public class DateFormatUtil extends DensityUtil {

	/**
	 * The day daysAgo days from today in pattern, negative for past days, e.g. (0, "yyyy-MM-dd")
	 * for today and (-1, ...) for yesterday.
	 */
	public static String formatDate(int daysAgo, String pattern) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAgo);
		return new SimpleDateFormat(pattern, Locale.CHINA).format(day.getTime());
	}

	public static String formatMonth(int daysAgo) {
		return formatDate(daysAgo, "M月d日");
	}

	/**
	 * The active network's type name, "WIFI" or "MOBILE"; "" without a connection.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? "" : info.getTypeName().toUpperCase(Locale.US);
	}
}
