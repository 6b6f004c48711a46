/*
 * Touch listener that gives the nutrition web view focus on any touch. It returns false so the
 * event is not consumed and the web view still handles it.
 */
package cn.albevex.pregnancy.activity;

import android.view.MotionEvent;
import android.view.View;

class WebTouchListener implements View.OnTouchListener {
    final WebNutritionViewActivity activity;
    
    WebTouchListener(WebNutritionViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.webView.requestFocus();
        return false;
    }
}
