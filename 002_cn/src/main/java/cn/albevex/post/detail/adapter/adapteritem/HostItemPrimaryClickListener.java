/*
 * Click handler owned by a DetailHostItem; a tap calls the item's onFavoriteClick(), with click
 * tracing entered before the call and exited after it.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HostItemPrimaryClickListener implements View.OnClickListener
{
	final DetailHostItem item;

	HostItemPrimaryClickListener(DetailHostItem item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		item.onFavoriteClick();
		NBSEventTraceEngine.onClickEventExit();
	}
}
