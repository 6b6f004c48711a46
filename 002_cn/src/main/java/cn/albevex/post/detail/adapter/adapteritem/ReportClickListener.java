/*
 * Reports a post on tap. A signed-out user is sent to login, and the post's own author only gets a
 * toast. Anyone else sends a report through ReportHelper, and when it returns,
 * ReportResultListener marks the post as reported and rebinds the report button.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.ReportHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

class ReportClickListener implements View.OnClickListener
{
	final DetailPostItem host;

	ReportClickListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (StringUtil.isEmpty(UserSession.getInstance(host.context).getUid()))
		{//未登录
			Intent intent = new Intent(host.context, Login.class);
			intent.putExtra("show_type", "11");
			// No request code or activity type is set here, unlike AuthorClickListener; show_type
			// "11" is the only marker passed to login.
			ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity) host.context, intent);

		}
		else
		{//已经登录;
			if (host.postsDetail.getAuthorid().equals(UserSession.getInstance(host.context).getUid()))
			{
				ToastUtil.show("亲，不要举报自己哦~你一定是手抖了吧！");
			}
			else
			{
				ReportHelper reportHelper = new ReportHelper(host.context);
				reportHelper.setCallback(new ReportResultListener(this));
				// The map carries the reporter's uid, the post's pid, fid and tid, the entry's
				// site flag, and a timestamp read from PrefUtil.
				Map<String, Object> params = new HashMap<>();
				params.put("uid", UserSession.getInstance(host.context).getUid());
				params.put("pid", host.postsDetail.getPid());
				params.put("fid", host.postsDetail.getFid());
				params.put("tid", host.postsDetail.getTid());
				params.put("siteflag", host.entry.getSite());
				params.put("t", PrefUtil.getTimestamp(host.context));
				reportHelper.report(0, params);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
