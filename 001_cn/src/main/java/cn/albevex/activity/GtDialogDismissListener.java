package cn.albevex.activity;

import android.content.DialogInterface;

/**
 * The geetest dialog closed: unless a solved slider already started the login again, the login
 * button comes back.
 */
class GtDialogDismissListener implements DialogInterface.OnDismissListener {
    final Login login;

    GtDialogDismissListener(Login login) {
        this.login = login;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        login.verifyRequired = false;
        if (login.geetestBean == null) {
            login.resetLoginUi(login.loadingDialog);
        }
    }
}
