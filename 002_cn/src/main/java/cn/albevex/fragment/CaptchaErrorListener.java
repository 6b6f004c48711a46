/*
 * Puts the cover placeholder back in the captcha image when its download fails, and leaves the
 * fragment's previous cookie as it was.
 */
package cn.albevex.fragment;

import cn.albevex.activity.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CaptchaErrorListener implements Response.ErrorListener {
   final PhoneRegisterFragment fragment;

   CaptchaErrorListener(PhoneRegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void onErrorResponse(VolleyError error) {
      this.fragment.captchaImage.setImageResource(R.drawable.cover);
   }
}
