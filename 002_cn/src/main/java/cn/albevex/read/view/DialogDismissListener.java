/*
 * Click listener that dismisses its dialog and then passes the click on to a wrapped listener when
 * one is set; TipsDialogHelper attaches it to its dialog's OK button.
 */
package cn.albevex.read.view;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DialogDismissListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
