/*
 * Answer handler for the exit dialog on PublishTalkActivity. onCancel finishes the activity, and
 * onConfirm does nothing, so the screen stays open.
 */
package cn.albevex.friends.activity;

import cn.albevex.view.OperationDialogHelper;

class PublishExitCallback implements OperationDialogHelper.OnOperationDialogListener {
    private final PublishTalkActivity activity;

    PublishExitCallback(PublishTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
