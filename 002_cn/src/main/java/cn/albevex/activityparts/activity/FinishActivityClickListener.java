/*
 * Click handler that closes ActivityDetail by calling finish, with the click trace enter and exit
 * calls around it so the tap is recorded.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FinishActivityClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    FinishActivityClickListener(ActivityDetail detail) {
        this.activity = detail;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
