/*
 * Click handler that forwards a tap to PostReviewActivity.onCommentClick, wrapped in the click
 * trace enter and exit calls, holding only the activity reference.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostReviewSubmitListener implements View.OnClickListener {
	final PostReviewActivity activity;

	PostReviewSubmitListener(PostReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.onCommentClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
