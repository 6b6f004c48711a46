package cn.albevex.util;

import android.content.Context;

/**
 * Whether an answer reports success ("status" "1"); with toast set, a failure shows the server's
 * errmsg.msg.
 */
public class ResponseChecker extends JsonResponseUtil {

	public static boolean check(Context context, String json, boolean toast) {
		return isSuccessResponse(context, json, toast);
	}

	public static boolean check(String json) {
		return isSuccessResponse(null, json, false);
	}

	public static boolean isSuccess(Context context, String json, boolean toast) {
		return check(context, json, toast);
	}

	public static boolean isValid(Context context, String json, boolean toast) {
		return check(context, json, toast);
	}

	public static boolean isValid(String json) {
		return check(json);
	}
}
