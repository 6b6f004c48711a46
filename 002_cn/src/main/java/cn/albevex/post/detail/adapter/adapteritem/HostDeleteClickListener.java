/*
 * Click handler whose tap calls confirmDeleteReply() on the owning DetailPostItem, wrapped in the
 * click tracing enter and exit calls.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HostDeleteClickListener implements View.OnClickListener
{
	final DetailPostItem host;

	HostDeleteClickListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		host.confirmDeleteReply();
		NBSEventTraceEngine.onClickEventExit();
	}
}
