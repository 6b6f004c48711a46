/*
 * Click handler for an ActivityDetail screen that calls the detail's share action and then
 * dismisses its popup window, between the click trace enter and exit calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ActivityDetailShareListener implements View.OnClickListener {
	final ActivityDetail detail;

	ActivityDetailShareListener(ActivityDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		detail.share();
		detail.popupWindow.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
