/*
 * Handles a click on a followed new-member row. If the session uid is empty, it opens Login for a
 * result. Otherwise it sends a FollowTask unfollow for the bean's uid, and NewJoinCancelCallback
 * clears the followed state afterwards.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.NewJoinMamaBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NewJoinCancelClickListener implements View.OnClickListener{
	final NewJoinAdapter adapter;
	final NewJoinMamaBean bean;
	
	NewJoinCancelClickListener(NewJoinAdapter adapter, NewJoinMamaBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only the exact empty string from UserSession counts as logged out.
		if ("".equals(UserSession.getInstance(adapter.context).getUid())) {
			Intent intent = new Intent(adapter.context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityWithIntentForResult(adapter.activity, intent);
		} else {
			FollowTask task = new FollowTask(adapter.context);
			task.setListener(new NewJoinCancelCallback(this));
			task.unfollow(bean.getUid());
		}

		NBSEventTraceEngine.onClickEventExit();
	}
}
