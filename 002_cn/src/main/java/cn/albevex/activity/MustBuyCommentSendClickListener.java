/*
 * Click handler whose only action is owner.sendComment(), wrapped in trace enter and exit calls so
 * the click is recorded.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyCommentSendClickListener implements View.OnClickListener {
	final MustBuyReplyComment owner;

	MustBuyCommentSendClickListener(MustBuyReplyComment owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.sendComment();
		NBSEventTraceEngine.onClickEventExit();
	}
}
