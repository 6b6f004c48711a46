/*
 * Closes the image captcha dialog on Cancel through the shared DialogSystemUtils without sending
 * anything. The dialog is shown with auto-dismiss turned off, so Cancel has to close it itself.
 */
package cn.albevex.fragment;

import android.view.View;

import cn.albevex.util.DialogSystemUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener implements View.OnClickListener {
   final PhoneRegisterFragment fragment;

   CancelClickListener(PhoneRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      DialogSystemUtils.INSTANCE.dismissDialog();
      NBSEventTraceEngine.onClickEventExit();
   }
}
