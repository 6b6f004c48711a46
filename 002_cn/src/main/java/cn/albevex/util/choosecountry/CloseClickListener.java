/*
 * Closes the country chooser when clicked, with the call wrapped in the trace engine's enter and
 * exit hooks.
 */
package cn.albevex.util.choosecountry;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CloseClickListener implements View.OnClickListener {
    final ChooseCountryActivity activity;
    CloseClickListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }
    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
