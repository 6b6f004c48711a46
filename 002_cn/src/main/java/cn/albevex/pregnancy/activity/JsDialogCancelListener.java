/*
 * Dialog button handler for a JavaScript dialog: a click cancels the pending JsResult, so the
 * page's script stops waiting and receives a cancel.
 */
package cn.albevex.pregnancy.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogCancelListener
        implements DialogInterface.OnClickListener {

    private final WebNutritionViewActivity.WebViewChromeClient host;

    private final JsResult result;

    JsDialogCancelListener(WebNutritionViewActivity.WebViewChromeClient host,
                                  JsResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling reports the dialog as dismissed to the page; for a confirm() call this makes
        // it return false.
        result.cancel();
    }
}
