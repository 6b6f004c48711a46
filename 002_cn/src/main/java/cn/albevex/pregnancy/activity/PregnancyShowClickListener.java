package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Shows the panel through the activity's static helper; the hide listener calls the same helper
 * with false.
 */
class PregnancyShowClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    PregnancyShowClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        PregancyInformationActivity.setPanelVisible(activity, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
