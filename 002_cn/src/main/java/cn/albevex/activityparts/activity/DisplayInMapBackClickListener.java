/*
 * Back button click handler for DisplayInMapActivity that routes the tap through onBackPressed, so
 * it behaves like the system back key, inside the click trace enter and exit calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DisplayInMapBackClickListener implements View.OnClickListener {
    final DisplayInMapActivity activity;

    DisplayInMapBackClickListener(DisplayInMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
