package cn.albevex.lantero.activity;

import android.app.Dialog;
import android.view.View;

/** The end or connection-lost notice: confirming it closes the notice and the chat. */
class DisconnectDialogListener implements View.OnClickListener {
    private final DrCDetailActivity activity;
    private final Dialog dialog;

    DisconnectDialogListener(DrCDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
