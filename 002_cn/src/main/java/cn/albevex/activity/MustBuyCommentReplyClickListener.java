/*
 * Click handler that passes clicks to MustBuyReplyComment.onReplyClicked, wrapped in trace enter
 * and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyCommentReplyClickListener implements View.OnClickListener {
	final MustBuyReplyComment owner;

	MustBuyCommentReplyClickListener(MustBuyReplyComment owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.onReplyClicked();
		NBSEventTraceEngine.onClickEventExit();
	}
}
