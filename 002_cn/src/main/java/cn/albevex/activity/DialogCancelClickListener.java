package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Click handler for the edit screen's dialog cancel control. It dismisses the shared dialog, with
 * trace enter and exit calls around it.
 */
class DialogCancelClickListener implements View.OnClickListener {
    final EditUserinfo userinfo;

    DialogCancelClickListener(EditUserinfo userinfo) {
        this.userinfo = userinfo;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        userinfo.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
