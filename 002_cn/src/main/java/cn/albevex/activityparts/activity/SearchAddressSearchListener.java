/*
 * Click handler for the search text area that only logs the "searchPOITxtArea" analytics event;
 * unlike the search button handler, it does not call search.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchAddressSearchListener implements View.OnClickListener {
	final SearchAddressActivity activity;

	SearchAddressSearchListener(SearchAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEvent(activity, "searchPOITxtArea");
		NBSEventTraceEngine.onClickEventExit();
	}
}
