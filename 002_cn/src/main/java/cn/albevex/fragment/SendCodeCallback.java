/*
 * Handles the send-code reply for PhoneRegisterFragment by parsing the String body as JSON. Status
 * 1 shows a toast and opens the verification fragment; any other status shows the server message
 * as a toast. onFinish hides the loading dialog that sendCode showed, whatever the outcome.
 */
package cn.albevex.fragment;

import com.android.volley.VolleyError;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import cn.albevex.http.request.HttpRequest;
import cn.albevex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends HttpRequest {
   final PhoneRegisterFragment fragment;

   SendCodeCallback(PhoneRegisterFragment fragment, boolean flag, String url, Class responseClass) {
      super(flag, url, responseClass);
      this.fragment = fragment;
   }

   protected void onSuccess(Object result) {
      this.handleSendCodeResponse((String)result);
   }

   protected void onFinish() {
      super.onFinish();
      this.fragment.showLoading(false, null);
   }

   protected void handleSendCodeResponse(String body) {
      // Calls the parent's onSuccess, not this override, which would recurse.
      super.onSuccess(body);

      try {
         JSONObject json = NBSJSONObjectInstrumentation.init(body);
         // status 1 moves on to code entry. Any other status shows the msg of its errmsg object,
         // if the reply has one.
         if(json.optInt("status") == 1) {
            ToastUtil.show(this.fragment.getActivity(), "验证码已发送，请注意接收");
            this.fragment.showVerificationFragment();
         } else {
            JSONObject errmsg = json.optJSONObject("errmsg");
            if(errmsg != null) {
               ToastUtil.show(this.fragment.getActivity(), errmsg.optString("msg"));
            }
         }
      } catch (JSONException e) {
         // A body that is not JSON is only logged, and the loading dialog still closes in
         // onFinish.
         e.printStackTrace();
      }

   }

   protected void onFailure(VolleyError error) {
      super.onFailure(error);
   }
}
