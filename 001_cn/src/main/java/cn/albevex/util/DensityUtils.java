package cn.albevex.util;

/**
 * Text helpers of the list rows that show server text as HTML.
 */
public class DensityUtils {

	/** Keeps the text's line breaks when it is shown through Html.fromHtml. */
	public static String formatContent(String content) {
		if (content == null) {
			return "";
		}
		return content.trim().replace("\r\n", "<br>").replace("\n", "<br>");
	}
}
