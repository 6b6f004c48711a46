/*
 * Confirm button click handler for DisplayInMapActivity; its only work is calling the activity's
 * showDelayed between the click trace enter and exit calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DisplayInMapConfirmClickListener implements View.OnClickListener {
    final DisplayInMapActivity activity;

    DisplayInMapConfirmClickListener(DisplayInMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.showDelayed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
