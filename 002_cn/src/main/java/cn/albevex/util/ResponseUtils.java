/*
 * Reads the server's JSON envelope, in which status "1" means success and errmsg.msg holds the
 * error text; both readers strip a leading byte order mark first.
 */
package cn.albevex.util;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

	/**
	 * base接口操作成功的话，返回真，否则（showToast 为真时）弹Toast提示用户
	 */
	public static boolean checkResponse(Context context, String result,
			boolean showToast) {
		boolean success = false;
		if (result != null) {
			try {
				// Malformed JSON or a missing field ends in the catch and counts as failure. A
				// numeric status 1 also passes, because getString turns it into "1".
				JSONObject object = NBSJSONObjectInstrumentation.init(stripBom(result));
				String status = object.getString("status");
				if (status.equals("1")) {
					success = true;
				} else {
					if (showToast) {
						String msg = object.getJSONObject("errmsg").getString(
								"msg");
						ToastUtil.showToast(context, msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return success;
	}

	public static String stripBom(String input) {
		if (input != null && input.startsWith("\uFEFF")) {
			return input.substring(1);
		}
		return input;
	}

	/**
	 * 返回接口中的错误信息。
	 */
	public static String getErrorMessage(Context context, String result) {
		if (result != null) {
			try {
				JSONObject object = NBSJSONObjectInstrumentation.init(stripBom(result));
				String status = object.getString("status");
				if (!status.equals("1")) {
					String msg = object.getJSONObject("errmsg").getString("msg");
					return msg;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
