package cn.albevex.util;

import android.content.Context;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * The name part of the code uses for StringUtil; the helpers are StringUtil's.
 */
public class StringUtils extends StringUtil {

	/** Short name used by the activity forms for isEmpty. */
	public static boolean c(String s) {
		return isEmpty(s);
	}

	/** Short name used by the activity forms for isNotEmpty. */
	public static boolean a(Collection<?> list) {
		return isNotEmpty(list);
	}

	/** Short name used by the activity forms for isValidPhone. */
	public static boolean a(Context context, String phone) {
		return isValidPhone(context, phone);
	}

	/**
	 * A nickname of Chinese characters, letters and digits only.
	 */
	public static boolean isValidName(String name) {
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$", name);
	}
}
