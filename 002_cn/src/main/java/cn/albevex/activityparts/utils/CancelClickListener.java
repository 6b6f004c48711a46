/*
 * Closes the area picker dialog on cancel without changing any text.
 */
package cn.albevex.activityparts.utils;

import android.app.AlertDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CancelClickListener implements View.OnClickListener {
    final AreaPicker instance;
    final AlertDialog dialog;

    CancelClickListener(AreaPicker instance, AlertDialog dialog) {
        this.instance = instance;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the handler so that the tracing library
        // records the click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
