/*
 * Handles a click on a not-yet-followed new-member row through three checks in order: an empty
 * session uid opens Login, an "is_rand" preference of "1" opens ModifyUserName with request code
 * 600, and only when neither applies is a FollowTask follow sent with the bean's uid and username.
 * NewJoinFollowCallback marks the row as followed once the task reports done.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.NewJoinMamaBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewJoinFollowClickListener implements View.OnClickListener{
	final NewJoinAdapter adapter;
	final NewJoinMamaBean bean;
	
	NewJoinFollowClickListener(NewJoinAdapter adapter, NewJoinMamaBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The login check comes first, so a logged-out user is sent to Login even when is_rand is
		// "1".
		if ("".equals(UserSession.getInstance(adapter.context).getUid())) {
			Intent intent = new Intent(adapter.context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityWithIntentForResult(adapter.activity, intent);
		} else if ("1".equals(PrefUtil.getString(adapter.activity, "is_rand"))) {
			// a randomly assigned user name has to be changed first
			Intent intent =new Intent(adapter.activity,ModifyUserName.class);
			intent.putExtra("show_type", "1");
			// Unlike the login branch, this starts the screen with an explicit request code of
			// 600.
			ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, intent, 600);
		} else {
			// Reached only when logged in and is_rand is anything but "1", including a missing
			// value.
			FollowTask task = new FollowTask(adapter.context);
			task.setListener(new NewJoinFollowCallback(this));
			task.follow(bean.getUid(), bean.getUsername());
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
