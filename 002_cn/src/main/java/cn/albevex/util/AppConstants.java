/*
 * Holds shared static values: a filter list that InitCallback overwrites from init data, plus two
 * package-style strings.
 */
package cn.albevex.util;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {
	/**
	 * Starts empty; replaced wholesale, not merged, when init data brings a non-empty list.
	 */
	public static List<String> filterMmqfids = new ArrayList<>();

	public static String passportAction = "cn.albevex.passport.action";
	public static String activityPackage = "cn.albevex.activity";

}
