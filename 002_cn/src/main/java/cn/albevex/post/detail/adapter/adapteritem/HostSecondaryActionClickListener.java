/*
 * Click handler whose tap calls messageAuthor() on the owning DetailPostItem, with the call
 * bracketed by the click tracing enter and exit calls.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HostSecondaryActionClickListener implements View.OnClickListener
{
	final DetailPostItem host;

	HostSecondaryActionClickListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		host.messageAuthor();
		NBSEventTraceEngine.onClickEventExit();
	}
}
