package cn.albevex.activity;

import cn.albevex.view.DialogHelper;

/**
 * Confirms taking the Sina Weibo account off the user: the passport unbinds it.
 */
class WeiboUnbindDialogListener implements DialogHelper.DialogCallback {
    final UserBindListActivity activity;

    WeiboUnbindDialogListener(UserBindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.unbindThirdParty(UserBindListActivity.bindTypeWeibo, "unBindWeibo");
    }

    @Override
    public void onCancel() {
    }
}
