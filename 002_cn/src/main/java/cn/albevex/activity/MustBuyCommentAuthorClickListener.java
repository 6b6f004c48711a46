/*
 * Click handler that makes the author of the loaded comment the reply target on
 * MustBuyReplyComment.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MustBuyCommentAuthorClickListener implements View.OnClickListener {
	final MustBuyReplyComment owner;

	MustBuyCommentAuthorClickListener(MustBuyReplyComment owner) {
		this.owner = owner;
	}
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Nothing happens until owner.replyCommentBean is set; after that the uid and username
		// come from that bean, with an empty first argument and true passed to setReplyTarget.
		if(owner.replyCommentBean!=null)
		owner.setReplyTarget("", owner.replyCommentBean.getUid(), owner.replyCommentBean.getUsername(), true);
		NBSEventTraceEngine.onClickEventExit();
	}
}
