/*
 * Click handler that passes every click to MustBuyReplyComment.onCommentClicked, wrapped in trace
 * enter and exit calls.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyCommentClickListener implements View.OnClickListener {
	final MustBuyReplyComment owner;

	MustBuyCommentClickListener(MustBuyReplyComment owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.onCommentClicked();
		NBSEventTraceEngine.onClickEventExit();
	}
}
