/*
 * On a click, asks ActivityDetail to show its popup window, passing the activity's addImage view.
 * The call sits between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityDetailShareClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    ActivityDetailShareClickListener(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.showPopupWindow(this.activity.addImage);
        NBSEventTraceEngine.onClickEventExit();
    }
}
