/*
 * Handles a tap on the blacklist entry of userInfo's popup: builds an OperationDialogHelper wired
 * to a BlacklistDialogListener, shows the blacklist prompt, then dismisses the popup.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.view.OperationDialogHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BlacklistClickListener implements View.OnClickListener {
    final UserInfo userInfo;

    BlacklistClickListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        OperationDialogHelper dialogHelper = new OperationDialogHelper(userInfo, new BlacklistDialogListener(this));
        // 设置黑名单提示
        dialogHelper.showOperationDialog(userInfo.addBlacklistText, userInfo.getString(R.string.black_tip), null, userInfo.addBlacklistText, false, true);

        // The popup is dismissed right after the dialog is shown, so the dialog's answer arrives
        // with the popup already closed.
        userInfo.popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
