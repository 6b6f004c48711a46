/*
 * Handles a finished WeChat authorization on Guide. It reads openid and unionid from the JSON
 * result, marks the login as WeChat and shows the loading dialog. It then queues a POST
 * GuideLoginRequest to the WeChat login URL carrying openid, unionid, the token and the device id.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.WeChatAuth;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GuideWeixinAuthCallback implements WeChatAuth.AuthCallback {
	final Guide guide;

	GuideWeixinAuthCallback(Guide guide) {
		this.guide = guide;
	}

	@Override
	public void onAuthResult(String result, String token) {
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(result);
			// optString does not throw on a missing key. Only a result that fails to parse reaches
			// the catch; the Guide fields then keep their earlier values and the request is still
			// sent.
			guide.weixinOpenid = json.optString("openid");
			guide.weixinUnionid = json.optString("unionid");
		} catch (JSONException e) {

		}
		guide.isWeixinLogin = true;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("openid", guide.weixinOpenid);
		map.put("unionid", guide.weixinUnionid);
		map.put("access_token", token);
		// 获取设备信息
		map.put("device_id", DeviceInfo.getInstance(guide).getDeviceId());

		guide.loadDialog.show();
		guide.loadDialog.hideSoftInputById(R.string.logining);
		String url = ApiUrls.WEIXIN_LOGIN_URL;
		// The request holds this callback so its handlers can reach Guide.
		MMResponseRequest<LoginUserInfoResponse> request = new GuideLoginRequest(this, true, url, LoginUserInfoResponse.class);
		request.setPostParams(map);
		guide.addQueue(request);
	}
	
}
