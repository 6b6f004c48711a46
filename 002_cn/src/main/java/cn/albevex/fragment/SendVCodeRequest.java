/*
 * Sends the verification-code request and acts on its JSON reply; onFinish hides the loading
 * dialog. A status of 1 shows a toast and restarts the countdown. When phone_type is "1", it also
 * reads the SMS details and opens the SMS composer addressed to the upstream number. Any other
 * status toasts errmsg.msg when present.
 */
package cn.albevex.fragment;

import cn.albevex.bean.GetVCodeBean;
import cn.albevex.util.JsonParser;
import cn.albevex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class SendVCodeRequest extends cn.albevex.http.request.HttpRequest {

	final PhoneVerificationFragment fragment;

	SendVCodeRequest(PhoneVerificationFragment fragment,boolean b, String url, Class cls) {
		super(b, url, cls);
		this.fragment=fragment;
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		fragment.showLoading(false, null);
	}

	@Override
	protected void onSuccess(Object response) {
		handleVCodeResponse((String) response);
	}

	protected void handleVCodeResponse( String response) {
		super.onSuccess(response);
	 
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(response);
			if (json.optInt("status") == 1) {
				// 获取验证码成功
				ToastUtil.show(fragment.getActivity(), "验证码已发送，请注意接收");
				
				// The button is only enabled after the handler has reset the count to 60 and
				// cancelled the old timer, so this starts a fresh 60-second run.
				fragment.startCountdown();
				
				String phoneType = JsonParser.getValue(response, "phone_type");
				if ("1".equals(phoneType)) {
					Gson gson = new Gson();
					GetVCodeBean getVCodeBean = !(gson instanceof Gson)
							? gson.fromJson(response, GetVCodeBean.class)
							: NBSGsonInstrumentation.fromJson(gson, response, GetVCodeBean.class);
					GetVCodeBean.SmsInfo smsInfo = getVCodeBean.getData().getSms_info();
					// Kept on the fragment so onActivityResult can fill the code into the input
					// when the composer returns with request code 1000.
					fragment.smsCode = smsInfo.getSms_code();
					fragment.sendSms(smsInfo.getPhone_upstream_address(), smsInfo.getMessage());
				}

			} else {
				// 获取验证码失败
				JSONObject errmsg = json.optJSONObject("errmsg");
				if (errmsg != null) {
					String msg = errmsg.optString("msg");
					ToastUtil.show(fragment.getActivity(), msg);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onFailure(VolleyError error) {
		super.onFailure(error);

	}
}
