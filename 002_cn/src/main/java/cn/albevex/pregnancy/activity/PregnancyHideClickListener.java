package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Hides the panel; the show listener calls the same helper with true.
 */
class PregnancyHideClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    PregnancyHideClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        PregancyInformationActivity.setPanelVisible(activity, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
