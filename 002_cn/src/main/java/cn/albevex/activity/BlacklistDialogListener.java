/*
 * Receives the answer from the blacklist dialog and reaches userInfo through the click listener
 * that created it.
 */
package cn.albevex.activity;

import cn.albevex.util.AnalyticsUtil;
import cn.albevex.view.OperationDialogHelper;

class BlacklistDialogListener implements OperationDialogHelper.OnOperationDialogListener {
    final BlacklistClickListener clickListener;

    BlacklistDialogListener(BlacklistClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {

    }

    /**
     * Cancel records the PH_blacklist analytics event and then submits the blacklist; onConfirm
     * leaves everything unchanged.
     */
    @Override
    public void onCancel() {
        AnalyticsUtil.onEvent(clickListener.userInfo.context, "PH_blacklist");
        clickListener.userInfo.submitBlacklist();
    }
}
