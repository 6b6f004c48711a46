package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Hides the panel (the activity's dialog body); the show listener shows the same view.
 */
class PregnancyHideClickListener implements View.OnClickListener {
    final PregancyInformationActivity activity;

    PregnancyHideClickListener(PregancyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        activity.dialogBody.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
