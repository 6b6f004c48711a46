/*
 * Answer handler for the delete-talk confirmation. onCancel calls TalkDetailActivity.deleteTalk,
 * and onConfirm does nothing.
 */
package cn.albevex.friends.activity;

import cn.albevex.view.OperationDialogHelper;

class DeleteConfirmCallback implements OperationDialogHelper.OnOperationDialogListener {
    private final DeleteMenuListener parent;

    DeleteConfirmCallback(DeleteMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        parent.activity.deleteTalk();
    }

}
