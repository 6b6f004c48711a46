/*
 * Click handler that finishes the PostReviewActivity between the click trace enter and exit calls,
 * without setting a result first.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostReviewCloseListener implements View.OnClickListener {

	final PostReviewActivity activity;

	PostReviewCloseListener(PostReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
