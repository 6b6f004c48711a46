/*
 * On confirm, closes the dialog and copies the wheel's selected item text into the target
 * TextView. NumberPicker.show later parses that text to restore the wheel position.
 */
package cn.albevex.activityparts.utils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NumberConfirmListener implements View.OnClickListener {
    final NumberPicker instance;
    final AlertDialog dialog;
    final TextView textView;

    NumberConfirmListener(NumberPicker instance, AlertDialog dialog, TextView textView) {
        this.instance = instance;
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        int current = instance.wheel.getCurrentItem();
        // The item text is stored, not the index: with the 1-based adapter, index 6 shows "7".
        textView.setText(instance.wheel.getItemText(current));
        NBSEventTraceEngine.onClickEventExit();
    }
}
