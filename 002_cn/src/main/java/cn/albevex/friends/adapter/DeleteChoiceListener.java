/*
 * Receives the pick from the one-item delete menu that DeleteMenuClickListener builds. For item 0
 * it opens a confirmation dialog whose buttons are handled by DeleteConfirmListener.
 */
package cn.albevex.friends.adapter;

import android.content.DialogInterface;

import cn.albevex.view.OperationDialogHelper;

class DeleteChoiceListener implements DialogInterface.OnClickListener{
final DeleteMenuClickListener owner;

    DeleteChoiceListener(DeleteMenuClickListener owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // That menu holds only index 0, so any other value does nothing.
        switch (which) {
            case 0:
                OperationDialogHelper operationDialogHelper = new OperationDialogHelper(owner.host.context, new DeleteConfirmListener(this));
                operationDialogHelper.showOperationDialog("提示", "确定删除吗?", null, null, false, true);
                break;
        }
    }
}
