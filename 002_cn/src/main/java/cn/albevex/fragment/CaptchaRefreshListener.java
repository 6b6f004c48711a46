/*
 * Reloads the captcha image when the image is tapped, using the url and params captured when the
 * dialog view was first built. Each reload also clears the typed text.
 */
package cn.albevex.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Map;

class CaptchaRefreshListener implements View.OnClickListener {
   final PhoneRegisterFragment fragment;
   final String url;
   final Map params;

   CaptchaRefreshListener(PhoneRegisterFragment fragment, String url, Map params) {
      this.fragment = fragment;
      this.url = url;
      this.params = params;
   }

   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      this.fragment.loadCaptchaImage(this.url, this.params);
      NBSEventTraceEngine.onClickEventExit();
   }
}
