/*
 * Shows a loaded captcha image and keeps its Set-Cookie header in the fragment for the next
 * captcha send. A null header map leaves the old cookie in place.
 */
package cn.albevex.fragment;

import android.graphics.Bitmap;

import cn.albevex.http.request.BitmapRequest;

import java.util.Map;

class CaptchaResponseListener implements BitmapRequest.BitmapCallback {
   final PhoneRegisterFragment fragment;

   CaptchaResponseListener(PhoneRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onResponse(Bitmap bitmap, Map<String, String> headers) {
      this.fragment.captchaImage.setImageBitmap(bitmap);
      if(headers != null) {
         this.fragment.cookie = headers.get("Set-Cookie");
      }

   }
}
