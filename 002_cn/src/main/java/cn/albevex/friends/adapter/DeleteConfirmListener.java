/*
 * Handles the delete confirmation dialog. Confirming does nothing here, while cancelling passes
 * the row position, reached through the chain of owners, to the host's comment-click callback.
 */
package cn.albevex.friends.adapter;

import cn.albevex.view.OperationDialogHelper;

class DeleteConfirmListener implements OperationDialogHelper.OnOperationDialogListener {
   final DeleteChoiceListener owner;

    DeleteConfirmListener(DeleteChoiceListener owner) {
        this.owner=owner;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        owner.owner.host.listener.onCommentClicked(owner.owner.position);
    }
}
