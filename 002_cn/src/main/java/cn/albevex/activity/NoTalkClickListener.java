/*
 * Handles the no-talk entry of userInfo's menu popup: shows an operation dialog with an empty
 * title and the no_talk_tip message, routes its answer to NoTalkDialogListener, and dismisses the
 * menu popup.
 */
package cn.albevex.activity;

import android.view.View;

import cn.albevex.view.OperationDialogHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NoTalkClickListener implements View.OnClickListener {
    final UserInfo userInfo;

    NoTalkClickListener(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        OperationDialogHelper dialogHelper = new OperationDialogHelper(userInfo, new NoTalkDialogListener(this));
        // 禁言提示
        dialogHelper.showOperationDialog("", userInfo.getString(R.string.no_talk_tip), null, null, false, true);

        userInfo.menuPopup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
