package cn.albevex.activity;

import cn.albevex.view.DialogHelper;

/**
 * Confirms taking the QQ account off the user: the passport unbinds it.
 */
class QqUnbindDialogListener implements DialogHelper.DialogCallback {
    final UserBindListActivity activity;

    QqUnbindDialogListener(UserBindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.unbindThirdParty(UserBindListActivity.bindTypeQq, "unBindQQ");
    }

    @Override
    public void onCancel() {
    }
}
