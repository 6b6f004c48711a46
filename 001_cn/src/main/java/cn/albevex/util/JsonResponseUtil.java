/*
 * Checks server JSON replies: stripBom drops a leading U+FEFF, and isSuccessResponse treats status
 * "1" as success, optionally toasting errmsg.msg otherwise.
 */
package cn.albevex.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseUtil {

	/**
	 * Remove the BOM(Byte Order Mark) from a string if present.
	 * @param str JSON response
	 * @return clean JSON response
	 */
	public static String stripBom(String str) {
		if (str != null && str.startsWith("\ufeff")) {
			return str.substring(1);
		} else {
			return str;
		}
	}

	public static boolean isSuccessResponse(Context context, String result, boolean Toast) {
		boolean ret = false;
		if (result != null) {
			try {
				result = stripBom(result);
				// Any JSONException, such as a missing status or errmsg, is caught and logged and
				// gives false without a toast.
				JSONObject jobj = new JSONObject(result);
				if (jobj.getString("status").equals("1")) {
					ret = true;
				} else {
					if(Toast)
					{
						JSONObject errmsg = jobj.getJSONObject("errmsg");
						String msg = errmsg.getString("msg");
						ToastUtil.showToast(context, msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
