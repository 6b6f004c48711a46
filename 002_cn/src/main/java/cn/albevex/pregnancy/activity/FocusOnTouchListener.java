/*
 * On each touch, moves input focus to the activity's web view and returns false so the touch still
 * goes on to the view's own handling.
 */
package cn.albevex.pregnancy.activity;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
    final WebViewActivity activity;
    FocusOnTouchListener(WebViewActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.webView.requestFocus();
        return false;
    }
}
