/*
 * Holds a static list of app ids, filled once when the class loads, and answers whether a given id
 * is on it by exact string comparison.
 */
package cn.albevex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @title appid 白名单
 */

public class AppIdWhitelist {

	public static List<String> appIds = new ArrayList<String>();

	static {

		appIds.add("010103qq");
		appIds.add("020101activity1");
		appIds.add("020102activity2");
		appIds.add("020103activity3");

		appIds.add("020204site8");
		appIds.add("020204site9");
	}

	/**
	 * Returns false for a null id or an empty list; otherwise it walks the list with equals, so a
	 * match must be exact and case-sensitive.
	 */
	public static boolean containsId(String appId) {
		if (appId == null || appIds.size() <= 0) {
			return false;
		}

		Iterator<String> iterator = appIds.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().equals(appId)) {
				return true;
			}
		}

		return false;
	}
}
