/*
 * Click handler that dismisses the PostPartsActivity's dialog field between the click trace enter
 * and exit calls; it behaves the same as PostPartsCancelListener.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostPartsDismissListener implements View.OnClickListener {
	final PostPartsActivity activity;

	PostPartsDismissListener(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
