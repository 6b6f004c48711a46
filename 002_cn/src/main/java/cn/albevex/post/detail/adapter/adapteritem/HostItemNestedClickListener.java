/*
 * Click handler owned by a DetailHostItem that forwards a tap to item.adapterItem.replyToPost(),
 * between the click tracing enter and exit calls.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HostItemNestedClickListener implements View.OnClickListener
{
	final DetailHostItem item;

	HostItemNestedClickListener(DetailHostItem item)
	{
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		item.adapterItem.replyToPost();
		NBSEventTraceEngine.onClickEventExit();
	}
}
