package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Shows the panel (the activity's dialog body); the hide listener hides the same view.
 */
class PregnancyShowClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    PregnancyShowClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        activity.dialogBody.setVisibility(View.VISIBLE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
