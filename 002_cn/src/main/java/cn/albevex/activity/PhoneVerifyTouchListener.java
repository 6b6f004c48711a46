/*
 * Gives PhoneVerify's web view focus on any touch, so that text fields in the page can take input.
 */
package cn.albevex.activity;

import android.view.MotionEvent;
import android.view.View;

class PhoneVerifyTouchListener implements android.view.View.OnTouchListener {
    final PhoneVerify verify;

    PhoneVerifyTouchListener(PhoneVerify phoneverify) {
        super();
        verify = phoneverify;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        verify.webView.requestFocus();
        // Returning false leaves the event unconsumed, so the web view still handles the touch
        // itself.
        return false;
    }
}
