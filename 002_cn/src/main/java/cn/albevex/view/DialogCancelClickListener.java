/*
 * Click handler that dismisses its dialog first and then calls the helper's onCancel. Both steps
 * sit between trace-engine enter and exit calls.
 */
package cn.albevex.view;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DialogCancelClickListener implements View.OnClickListener {
    private final OperationDialogHelper helper;
    private final Dialog dialog;

    DialogCancelClickListener(OperationDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        // Only the first OperationDialogHelper constructor sets callback; with the other
        // constructor it is null when read here.
        helper.callback.onCancel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
