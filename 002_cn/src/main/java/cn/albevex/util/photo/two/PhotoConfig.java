/*
 * Picker settings kept in public static fields, such as the selection mode, a page size and a
 * maxCount of 20. Any code may change them, and changes last for the life of the process.
 */
package cn.albevex.util.photo.two;

public class PhotoConfig {

	public static String tag = "learnNcode";

	public static int mode = 1;

	public static int resultCount = 0;

	public static boolean debug = false;

	public static boolean debugLog = false;

	public static boolean enabled = true;

	public static int pageSize = 20;

	public static int maxCount = 20;
	/** Pictures picked so far in the open picker. */
	public static int selectedCount;

}
