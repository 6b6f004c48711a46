/*
 * Closes the number picker dialog on cancel and leaves the target text as it was; the trace engine
 * calls wrap the handler.
 */
package cn.albevex.activityparts.utils;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NumberCancelListener implements View.OnClickListener {
    final NumberPicker instance;
    final AlertDialog dialog;

    NumberCancelListener(NumberPicker instance, AlertDialog dialog) {
        this.instance = instance;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
