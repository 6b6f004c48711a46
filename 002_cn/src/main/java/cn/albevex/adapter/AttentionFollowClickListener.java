/*
 * Handles a click on a row that is not yet followed. If the session uid is empty, it opens Login
 * for a result through the adapter's activity. Otherwise it sends a FollowTask follow with the
 * bean's uid and username, and AttentionFollowCallback marks the row as followed afterwards.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.NearlyMamaBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.UserSession;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AttentionFollowClickListener implements View.OnClickListener{
	final NearlyMamaBean bean;
	final AttentionAdapter adapter;
	
	AttentionFollowClickListener(AttentionAdapter adapter, NearlyMamaBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only the exact empty string counts as logged out, so a null uid goes on to the follow
		// branch.
		if ("".equals(UserSession.getInstance(adapter.context).getUid())) {
			Intent intent = new Intent(adapter.context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityWithIntentForResult(adapter.activity, intent);
		} else {
			FollowTask task = new FollowTask(adapter.context);
			task.setListener(new AttentionFollowCallback(this));
			task.follow(bean.getUid(), bean.getUsername());
		}

		NBSEventTraceEngine.onClickEventExit();
	}
}
