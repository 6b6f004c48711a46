package cn.albevex.util;

import java.util.regex.Pattern;

/**
 * The name part of the code uses for StringUtil; the helpers are StringUtil's.
 */
public class StringUtils extends StringUtil {

	/**
	 * A nickname of Chinese characters, letters and digits only.
	 */
	public static boolean isValidName(String name) {
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$", name);
	}
}
