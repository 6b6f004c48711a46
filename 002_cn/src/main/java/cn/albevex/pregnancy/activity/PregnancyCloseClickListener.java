/*
 * Click handler that finishes the pregnancy information activity. The finish call is wrapped in
 * NBS click trace enter and exit calls.
 */
package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PregnancyCloseClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    PregnancyCloseClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
