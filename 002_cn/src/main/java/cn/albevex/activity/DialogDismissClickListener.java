package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Click handler that dismisses the edit screen's shared dialog, with trace enter and exit calls
 * around the dismiss.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final EditUserinfo userinfo;

    DialogDismissClickListener(EditUserinfo userinfo) {
        this.userinfo = userinfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        userinfo.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
