/*
 * Menu handler on TalkDetailActivity. Choosing item 0 opens a confirmation dialog, whose answer
 * goes to DeleteConfirmCallback. Other items are ignored.
 */
package cn.albevex.friends.activity;

import android.content.DialogInterface;

import cn.albevex.view.OperationDialogHelper;

class DeleteMenuListener implements DialogInterface.OnClickListener {
    /**
     * Package-visible so that DeleteConfirmCallback can reach the activity.
     */
    final TalkDetailActivity activity;

    DeleteMenuListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            OperationDialogHelper helper = new OperationDialogHelper(activity.context, new DeleteConfirmCallback(this));
            helper.showOperationDialog("提示", "确定删除吗?", null, null, false, true);
        }
    }
}
