/*
 * Handles a tap on a post's author. A signed-out user is sent to login with request code 500. A
 * signed-in user opens the author's profile, unless the post is their own or anonymous.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.UserInfoActivity;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AuthorClickListener implements View.OnClickListener
{
	final DetailPostItem host;

	AuthorClickListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (StringUtil.isEmpty(UserSession.getInstance(host.context).getUid()))
		{//未登录

			Intent intent = new Intent(host.activity, Login.class);
			// The activity's type is set to 2 before login starts, as
			// RedPersonItemView.loginThenFollow also does.
			host.activity.type = 2;
			intent.putExtra("show_type", "14");
			ActivityNavigator.getInstance().startActivityForResultWithCode(host.activity, intent, 500);

		}
		else
		{//已经登录
			// Tapping your own name does nothing; only other users' profiles are opened.
			if (!host.postsDetail.getAuthorid().equals(UserSession.getInstance(host.context).getUid()))
			{
				// Only the string "1" marks an anonymous post; any other value, null included,
				// lets the profile open.
				if (!"1".equals(host.postsDetail.getAnonymous()))
				{//不是匿名,不是自己
					Intent intent = new Intent(host.context, UserInfoActivity.class);
					intent.putExtra("onesuid", host.postsDetail.getAuthorid());
					intent.putExtra("onesname", host.postsDetail.getAuthor());
					// The profile intent is started only when UserInfoStartCallback2.onChecked
					// runs.
					ActivityNavigator.getInstance().checkExpertThenStart((Activity) host.context, intent, null, new UserInfoStartCallback2(this, intent));
				}
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
