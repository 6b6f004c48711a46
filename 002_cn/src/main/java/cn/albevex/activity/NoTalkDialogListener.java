/*
 * Receives the no-talk dialog's answer: onCancel calls userInfo.forbidTalk through the click
 * listener, and onConfirm does nothing.
 */
package cn.albevex.activity;

import cn.albevex.view.OperationDialogHelper;

class NoTalkDialogListener implements OperationDialogHelper.OnOperationDialogListener {
    final NoTalkClickListener clickListener;

    NoTalkDialogListener(NoTalkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        clickListener.userInfo.forbidTalk();
    }
}
