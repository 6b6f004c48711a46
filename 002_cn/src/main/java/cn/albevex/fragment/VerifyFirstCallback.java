/*
 * Handles the verify-first reply by opening the Geetest dialog with the returned gt and challenge
 * and the session cookie.
 */
package cn.albevex.fragment;

import cn.albevex.bean.VerifyFirstBean;
import cn.albevex.http.request.HttpRequest;

import com.android.volley.VolleyError;

import java.util.Map;

class VerifyFirstCallback extends HttpRequest {
   final PhoneRegisterFragment fragment;

   VerifyFirstCallback(PhoneRegisterFragment fragment, boolean flag, String url, Class responseClass) {
      super(flag, url, responseClass);
      this.fragment = fragment;
   }

   protected void onSuccess(Object result) {
      this.handleVerifyFirst((VerifyFirstBean)result);
   }

   protected void onFinish() {
      super.onFinish();
   }

   protected void handleVerifyFirst(VerifyFirstBean bean) {
      super.onSuccess(bean);
      Map responseHeaders = this.getResponseHeaders();
      // Without a Set-Cookie header no dialog opens, and canRequest stays false.
      if(responseHeaders != null && responseHeaders.containsKey("Set-Cookie")) {
         // success 0 becomes Geetest status "0"; any other value becomes "1".
         if(bean.success == 0) {
            this.fragment.showGeetest(this.fragment.getActivity(), bean.gt, bean.challenge, (String)responseHeaders.get("Set-Cookie"), false);
         } else {
            this.fragment.showGeetest(this.fragment.getActivity(), bean.gt, bean.challenge, (String)responseHeaders.get("Set-Cookie"), true);
         }
      }

   }

   protected void onFailure(VolleyError error) {
      super.onFailure(error);
      // Re-enables the Geetest path on Next, since no dialog will open to reset it on dismiss.
      this.fragment.canRequest = true;
   }
}
