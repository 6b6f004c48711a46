/*
 * Click handler that forwards a tap to PostLookBackActivity.onBackClick, wrapped in the click
 * trace enter and exit calls; it holds no state beyond the activity reference.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostLookBackCancelListener implements View.OnClickListener {
	final PostLookBackActivity activity;

	PostLookBackCancelListener(PostLookBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.onBackClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
