/*
 * Click handler put on each vote option's button by VoteProgressView.bind; a tap calls
 * submitVote() on that view, inside click tracing calls.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class VoteClickListener implements View.OnClickListener
{
	final VoteProgressView view;

	VoteClickListener(VoteProgressView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		view.submitVote();
		NBSEventTraceEngine.onClickEventExit();
	}
}
