/*
 * Sends a click on the sign-up info screen's back control to the activity's onBackPressed, so it
 * acts like the back key. The call sits between the trace enter and exit hooks.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SignUpInfoBackListener implements View.OnClickListener {
    final SignUpInfoActivity activity;

    SignUpInfoBackListener(SignUpInfoActivity signUpInfoActivity) {
        this.activity = signUpInfoActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
