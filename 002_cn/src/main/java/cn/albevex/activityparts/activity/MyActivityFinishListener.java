/*
 * Click handler that finishes MyActivity, wrapped in the click trace enter and exit calls; it
 * holds no state beyond the activity reference.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyActivityFinishListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityFinishListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
