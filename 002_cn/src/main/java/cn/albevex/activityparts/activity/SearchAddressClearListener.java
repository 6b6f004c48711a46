/*
 * Click handler that calls the address search activity's clearInput, wrapped in the click trace
 * enter and exit calls; it keeps only the activity reference.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchAddressClearListener implements View.OnClickListener {
	final SearchAddressActivity activity;

	SearchAddressClearListener(SearchAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.clearInput();
		NBSEventTraceEngine.onClickEventExit();
	}
}
