/*
 * Click handler that asks ChooseCityYeahActivity to load its city list again. The trace engine's
 * enter and exit calls bracket the reload.
 */
package cn.albevex.util.choosecity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ReloadClickListener implements View.OnClickListener {

	final ChooseCityYeahActivity activity;
	ReloadClickListener(ChooseCityYeahActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.loadCities();
		NBSEventTraceEngine.onClickEventExit();
	}

}
