package cn.albevex.util;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {
	/**
	 * 存放action
	 */

	public static List<String> actions = new ArrayList<String>();

	/**
	 * Replaced whenever init returns a non-empty filter list.
	 */
	public static List<String> filterMmqfids = new ArrayList<>();

	public static String passportAction = "cn.albevex.passport.action";

	public static String activityPackage = "cn.albevex.activity";

}
