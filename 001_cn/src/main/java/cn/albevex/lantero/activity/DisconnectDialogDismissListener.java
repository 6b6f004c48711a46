package cn.albevex.lantero.activity;

import android.content.DialogInterface;

/** However the end or connection-lost notice goes away, the chat cannot go on: it closes. */
class DisconnectDialogDismissListener implements DialogInterface.OnDismissListener {
    private final DrCDetailActivity activity;

    DisconnectDialogDismissListener(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
