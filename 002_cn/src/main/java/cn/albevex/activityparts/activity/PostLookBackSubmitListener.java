/*
 * Click handler for PostLookBackActivity's publish control; it calls onPublishClick between the
 * click trace enter and exit calls and keeps no state of its own.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostLookBackSubmitListener implements View.OnClickListener {
	final PostLookBackActivity activity;

	PostLookBackSubmitListener(PostLookBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.onPublishClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
