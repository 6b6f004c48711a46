package cn.albevex.activity;

import cn.albevex.view.DialogHelper;

/**
 * Confirms taking the WeChat account off the user: the passport unbinds it.
 */
class WechatUnbindDialogListener implements DialogHelper.DialogCallback {
    final UserBindListActivity activity;

    WechatUnbindDialogListener(UserBindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.unbindThirdParty(UserBindListActivity.bindTypeWechat, "unBindWechat");
    }

    @Override
    public void onCancel() {
    }
}
