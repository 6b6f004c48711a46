/*
 * Click handler for the attention button once the author is followed; a tap calls unfollowAuthor()
 * on the owning RedPersonItemView, bracketed by click tracing calls.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FollowClickListener implements View.OnClickListener
{
	final RedPersonItemView redPersonItem;

	FollowClickListener(RedPersonItemView item)
	{
		redPersonItem = item;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		redPersonItem.unfollowAuthor();
		NBSEventTraceEngine.onClickEventExit();
	}
}
