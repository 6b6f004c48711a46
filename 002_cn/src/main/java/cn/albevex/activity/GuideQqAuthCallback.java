/*
 * Turns a QQ authorization JSON result into a login call from Guide. It shows the loading dialog,
 * stores openid and access_token on Guide, and builds the login parameters with the device id and
 * a timestamp. The same timestamp is appended to the URL.
 */
package cn.albevex.activity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.QqShareManager;

class GuideQqAuthCallback implements QqShareManager.JsonCallback {
	final Guide guide;

	GuideQqAuthCallback(Guide guide) {
		this.guide = guide;
	}

	@Override
	public void onJsonResult(JSONObject json) {
		guide.loadDialog.show();
		guide.loadDialog.hideSoftInputById(R.string.logining);

		guide.isLoggingIn = true;
		String openid = null;
		try {
			// If openid is missing, the exception skips the token read, so qqAccessToken keeps its
			// earlier value and qqOpenid becomes null. The request is still built.
			openid = json.getString("openid");
			guide.qqAccessToken = json.getString("access_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		guide.qqOpenid = openid;
		String currentTime = PrefUtil.getTimestamp(guide);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("openid", guide.qqOpenid);
		map.put("access_token", guide.qqAccessToken);
		map.put("device_id", DeviceInfo.getInstance(guide).getDeviceId());
		map.put("t", currentTime);
		String url = ApiUrls.QQ_LOGIN_URL + "?t=" + currentTime;
		guide.getLoginRequest(url, map);
	}
}
