/*
 * Answers a JavaScript alert shown by PhoneVerify.JsAlertClient through an operation dialog. Only
 * onCancel completes the pending JsResult, by confirming it. onConfirm does nothing.
 */
package cn.albevex.activity;

import android.webkit.JsResult;

class PhoneVerifyDialogCallback implements cn.albevex.view.OperationDialogHelper.OnOperationDialogListener {
    final PhoneVerify.JsAlertClient callback;
    final JsResult result;

    PhoneVerifyDialogCallback(PhoneVerify.JsAlertClient client, JsResult jsresult) {
        super();
        callback = client;
        result = jsresult;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        result.confirm();
    }
}
