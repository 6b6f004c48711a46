/*
 * Click handler whose tap calls replyToPost() on the owning DetailPostItem, wrapped in click
 * tracing enter and exit calls like the other host listeners.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HostPrimaryClickListener implements View.OnClickListener
{
	final DetailPostItem host;

	HostPrimaryClickListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		host.replyToPost();
		NBSEventTraceEngine.onClickEventExit();
	}
}
