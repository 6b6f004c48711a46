/*
 * Requests focus for WebFragment's WebView on every touch, and returns false so the event still
 * reaches the WebView's own handling.
 */
package cn.albevex.fragment;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener{

    final WebFragment fragment;
    WebTouchListener(WebFragment  f){
        this.fragment = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        fragment.webView.requestFocus();
        return false;
    }
}
