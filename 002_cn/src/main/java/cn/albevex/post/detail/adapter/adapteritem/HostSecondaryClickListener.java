/*
 * Click handler whose tap calls followAuthor() on the owning DetailPostItem, with the call
 * bracketed by the click tracing enter and exit calls.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HostSecondaryClickListener implements View.OnClickListener
{
	final DetailPostItem host;

	HostSecondaryClickListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		host.followAuthor();
		NBSEventTraceEngine.onClickEventExit();
	}
}
