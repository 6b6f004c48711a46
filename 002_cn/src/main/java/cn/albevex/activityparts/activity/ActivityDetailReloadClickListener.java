/*
 * Reloads the activity detail on a click by calling ActivityDetail.reloadDetail with true, the
 * same call the error-view callback makes. The call sits between the trace engine's enter and exit
 * hooks.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityDetailReloadClickListener implements View.OnClickListener {
    final ActivityDetail activity;

    ActivityDetailReloadClickListener(ActivityDetail activityDetail) {
        this.activity = activityDetail;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ActivityDetail.reloadDetail(this.activity, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
