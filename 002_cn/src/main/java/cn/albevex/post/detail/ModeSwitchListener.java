/*
 * Turns the operation dialog's answer into a call on the activity: confirm passes 1 and cancel
 * passes 0 to handleOperation.
 */
package cn.albevex.post.detail;

import cn.albevex.view.OperationDialogHelper;

/** Mode dialog callback */
class ModeSwitchListener implements OperationDialogHelper.OnOperationDialogListener {

    private final DetailActivity activity;

    ModeSwitchListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.handleOperation(1);
    }

    @Override
    public void onCancel() {
        activity.handleOperation(0);
    }

}
