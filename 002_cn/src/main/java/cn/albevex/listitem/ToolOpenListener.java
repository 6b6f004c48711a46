/*
 * Opens a web-mode tool by starting WebViewDetail with the bean's download_url as "urlpath" and
 * its title. FLAG_ACTIVITY_CLEAR_TOP means that if a WebViewDetail is already in the task, the
 * activities above it are cleared. It then posts the bean under "tool_count" and logs the click.
 */
package cn.albevex.listitem;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.bean.ToolsBean;
import cn.albevex.util.AnalyticsUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class ToolOpenListener implements View.OnClickListener {
	final ToolsItemView host;
	final ToolsBean bean;

	ToolOpenListener(ToolsItemView host, ToolsBean bean) {
		this.host = host;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent i = new Intent(host.getContext(), WebViewDetail.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("urlpath", bean.getDownload_url());
		i.putExtra("title", bean.getTitle());
		host.getContext().startActivity(i);
		EventBus.getDefault().post(bean, "tool_count");
		AnalyticsUtil.onEventWithLabel(host.getContext(), "find32_appclick", host.title + host.label + bean.getTitle());
		NBSEventTraceEngine.onClickEventExit();
	}
}
