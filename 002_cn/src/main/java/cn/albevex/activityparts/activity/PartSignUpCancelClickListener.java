/*
 * Cancel button handler for PartSignUpActivity: it only dismisses the activity's shared dialog
 * field, so whichever dialog is stored there at click time is the one closed.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PartSignUpCancelClickListener implements View.OnClickListener {
    final PartSignUpActivity activity;

    PartSignUpCancelClickListener(PartSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
