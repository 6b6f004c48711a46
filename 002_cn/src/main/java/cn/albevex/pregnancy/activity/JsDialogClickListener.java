/*
 * Dialog button listener for a JavaScript dialog raised by the nutrition web view's chrome client.
 * A click confirms the held JsResult, which lets the page's script continue.
 */
package cn.albevex.pregnancy.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogClickListener implements DialogInterface.OnClickListener {
    final WebNutritionViewActivity.WebViewChromeClient handler;
    final JsResult result;
    
    JsDialogClickListener(WebNutritionViewActivity.WebViewChromeClient handler, JsResult result) {
        this.handler = handler;
        this.result = result;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        result.confirm();
    }
}
