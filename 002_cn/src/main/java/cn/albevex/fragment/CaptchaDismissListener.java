/*
 * Re-enables the Geetest request path whenever the Geetest dialog closes, whether or not it
 * passed.
 */
package cn.albevex.fragment;

import android.content.DialogInterface;

class CaptchaDismissListener implements DialogInterface.OnDismissListener {
   final PhoneRegisterFragment fragment;

   CaptchaDismissListener(PhoneRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onDismiss(DialogInterface dialog) {
      this.fragment.canRequest = true;
   }
}
