/*
 * Static helpers for null and empty string checks, one of which also treats the text "null" as
 * empty.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;

public class StringUtil {
	
	/**
	 * 字符串是否为null 或者不存在值
	 * 返回false代表字符串中存在值
	 */
	public static boolean isNull(String s) {
		if (TextUtils.isEmpty(s)) {
			return true;
		}
		// Trimming and lowercasing make inputs such as " NULL " count as null too.
		if ("null".equals(s.trim().toLowerCase())) {
			return true;
		}
		return false;
	}

	/**
	 * 入参：s 是需要判断的字符串;
	 * 出参：当入参为null或空串时返回true，否则返回false。
	 */
	public static boolean isEmpty1(String s) {
		if (s == null || s.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns a string, not a boolean: null or "" becomes "", and anything else is returned as is.
	 */
	public static String isEmpty(String content) {
		return TextUtils.isEmpty(content) ? "" : content;
	}
	
}
