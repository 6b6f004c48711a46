/*
 * Click handler that updateAttentionButton puts on the button while the author is not followed; a
 * tap calls loginThenFollow() on the owning RedPersonItemView.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LoginOrFollowClickListener implements View.OnClickListener
{
	final RedPersonItemView redPersonItem;

	LoginOrFollowClickListener(RedPersonItemView item)
	{
		redPersonItem = item;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		redPersonItem.loginThenFollow();
		NBSEventTraceEngine.onClickEventExit();
	}
}
