/*
 * Back button handler for the address search screen. It logs the "cancelMap" analytics event, then
 * runs the activity's normal back handling through onBackPressed, inside the click trace calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchAddressBackListener implements View.OnClickListener {
	final SearchAddressActivity activity;

	SearchAddressBackListener(SearchAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEvent(activity, "cancelMap");
		activity.onBackPressed();
		NBSEventTraceEngine.onClickEventExit();
	}
}
