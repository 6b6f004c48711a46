/*
 * Handles the download button of a tool whose app is not installed. It logs the same analytics
 * label as the other tool buttons, then posts the bean on the EventBus under "tool_download" for
 * the subscriber that handles that tag.
 */
package cn.albevex.listitem;

import android.view.View;

import cn.albevex.bean.ToolsBean;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class ToolDownloadListener implements View.OnClickListener {
	final ToolsItemView host;
	final ToolsBean bean;

	ToolDownloadListener(ToolsItemView host, ToolsBean bean) {
		this.host = host;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEventWithLabel(host.getContext(), "find32_appclick", host.title + host.label + bean.getTitle());
		EventBus.getDefault().post(bean, "tool_download");
		NBSEventTraceEngine.onClickEventExit();
	}
}
