package cn.albevex.util;

import java.util.Locale;

/**
 * Naming rules of the reflective preferences (BasePreference): the file a preference class is
 * stored in, and the form in which a field name and its getter's name are compared.
 */
public class PreferenceUtil {

	/**
	 * The preferences file for a class: its simple name in lower case with "_" between words, e.g.
	 * "UserInfoUtil" gives "user_info_util".
	 */
	public static String toFileName(String className) {
		return className.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
	}

	/**
	 * A name without underscores, in lower case, so that "bb_status", "BbStatus" and "bbStatus"
	 * compare equal.
	 */
	public static String formatName(String name) {
		return name.replace("_", "").toLowerCase(Locale.US);
	}
}
