/*
 * Receives the Geetest dialog result and, on success, forwards the three Geetest fields with the
 * verify-first cookie to sendCode as type "geetest".
 */
package cn.albevex.fragment;

import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.VerifyCodeBean;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

class GeetestListener implements GtDialog.Listener {
   final PhoneRegisterFragment fragment;
   final String cookie;

   GeetestListener(PhoneRegisterFragment fragment, String cookie) {
      this.fragment = fragment;
      this.cookie = cookie;
   }

   public void onResult(boolean success, VerifyCodeBean captcha, String result) {
      if(success) {
         try {
            // A missing field throws JSONException, which is only logged, so no code is sent.
            JSONObject json = NBSJSONObjectInstrumentation.init(result);
            String challenge = json.getString("geetest_challenge");
            String validate = json.getString("geetest_validate");
            String seccode = json.getString("geetest_seccode");
            this.fragment.sendCode("geetest", challenge, validate, seccode, this.cookie, null);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Closing needs no handling here, because CaptchaDismissListener resets canRequest.
    */
   public void onClose() {
   }
}
