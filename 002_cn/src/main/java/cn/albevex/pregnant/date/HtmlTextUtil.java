package cn.albevex.pregnant.date;

import android.text.Html;

/**
 * Server texts of the parenting screens: plain line breaks kept as HTML breaks, then rendered.
 */
public class HtmlTextUtil {

	/**
	 * Turns the line breaks of s into &lt;br/&gt; so they survive Html.fromHtml; null gives "".
	 */
	public static String convert(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("\r\n", "\n").replace("\n", "<br/>");
	}

	public static CharSequence format(String s) {
		return Html.fromHtml(convert(s));
	}
}
