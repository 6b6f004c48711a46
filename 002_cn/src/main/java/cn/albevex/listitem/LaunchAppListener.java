/*
 * Launches an installed tool app when its row button is tapped. It first logs an analytics event
 * labeled with the row title, row label and tool title joined without separators; for example, "A"
 * + "B" + "C" gives "ABC".
 */
package cn.albevex.listitem;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import cn.albevex.bean.ToolsBean;
import cn.albevex.util.AnalyticsUtil;
import cn.albevex.util.AppInfoHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

class LaunchAppListener implements View.OnClickListener {
	final ToolsItemView host;
	final ToolsBean bean;

	LaunchAppListener(ToolsItemView host, ToolsBean bean) {
		this.host = host;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		AnalyticsUtil.onEventWithLabel(host.getContext(), "find32_appclick", host.title + host.label + bean.getTitle());
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Launcher activities are scanned for the first one whose package matches the tool's. The
		// launch goes through AppInfoHelper by package name, and if no launcher entry matches,
		// nothing is started.
		List<ResolveInfo> apps = host.packageManager.queryIntentActivities(resolveIntent, 0);
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo ri = apps.get(i);
			if (ri.activityInfo.packageName.equals(bean.getPackagename())) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(bean.getPackagename(), apps.get(i).activityInfo.name);
				intent.setComponent(cn);
				AppInfoHelper.launchApp(host.getContext(), bean.getPackagename());
				break;
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
