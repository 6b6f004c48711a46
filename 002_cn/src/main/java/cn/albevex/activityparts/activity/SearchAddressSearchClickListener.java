/*
 * Click handler that starts the address search through the activity's search method, the same call
 * the keyboard search action makes, inside the click trace calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchAddressSearchClickListener implements View.OnClickListener {
	final SearchAddressActivity activity;

	SearchAddressSearchClickListener(SearchAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.search();
		NBSEventTraceEngine.onClickEventExit();
	}
}
