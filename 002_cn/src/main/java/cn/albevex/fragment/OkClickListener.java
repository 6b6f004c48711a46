/*
 * Handles OK in the image captcha dialog by sending the typed text together with the captcha
 * cookie.
 */
package cn.albevex.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.albevex.util.DialogSystemUtils;
import cn.albevex.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OkClickListener implements View.OnClickListener {
   final PhoneRegisterFragment fragment;

   OkClickListener(PhoneRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      // An empty entry only shows a toast and leaves the dialog open for another try.
      if(TextUtils.isEmpty(this.fragment.captchaInput.getText().toString())) {
         ToastUtil.show("请输入验证码");
      } else {
         this.fragment.sendCode("captcha", null, null, null, this.fragment.cookie, this.fragment.captchaInput.getText().toString());
         // The cookie sent is the one stored from the last image loaded.
         DialogSystemUtils.INSTANCE.dismissDialog();
      }

      NBSEventTraceEngine.onClickEventExit();
   }
}
