/*
 * Confirm button of the calendar dialog: it saves the activity's current dayBean through
 * dayRecorder, then dismisses the dialog, all inside click tracing.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CalendarConfirmListener implements View.OnClickListener {
    final CalendarActivity activity;

    CalendarConfirmListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.dayRecorder.saveDay(activity.dayBean);
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
