/*
 * Parses the verify type reply and stores it in the fragment's verifyType, which decides what Next
 * does.
 */
package cn.albevex.fragment;

import android.text.TextUtils;

import cn.albevex.http.request.HttpRequest;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

class VcodeTypeCallback extends HttpRequest {
   final PhoneRegisterFragment fragment;

   VcodeTypeCallback(PhoneRegisterFragment fragment, boolean flag, String url, Class responseClass) {
      super(flag, url, responseClass);
      this.fragment = fragment;
   }

   protected void onSuccess(Object result) {
      this.handleVcodeResponse((String)result);
   }

   protected void handleVcodeResponse(String body) {
      super.onSuccess(body);
      String vcodeType = null;

      try {
         JSONObject json = NBSJSONObjectInstrumentation.init(body);
         // Only code "100000" is read. Any other code leaves vcodeType null and verifyType
         // unchanged, so a value still at -1 keeps Next on the busy toast.
         if(json.optString("code").equals("100000")) {
            vcodeType = json.getJSONObject("data").optString("vcode_type");
         }

         if(!TextUtils.isEmpty(vcodeType)) {
            this.fragment.verifyType = Integer.parseInt(vcodeType);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         // Unparsable JSON, or a missing data object, falls back to type 0, which sends the code
         // directly.
         this.fragment.verifyType = 0;
      }

   }
}
