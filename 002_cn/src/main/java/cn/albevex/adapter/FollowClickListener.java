/*
 * Handles an unfollow click on one SyngeneticLotAdapter row and mirrors AttentionClickListener2.
 * Without a user id it opens Login for a result through ActivityNavigator. With one it runs
 * FollowTask.unfollow for the row's user, and FollowCallback2 clears the bean's follow flag when
 * the task is done.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.SyngeneticLotListBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.UserManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FollowClickListener implements View.OnClickListener {
	final SyngeneticLotAdapter parent;
	final SyngeneticLotListBean bean;

	FollowClickListener(SyngeneticLotAdapter syngeneticLotAdapter,
			SyngeneticLotListBean item) {
		this.parent = syngeneticLotAdapter;
		this.bean = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if ("".equals(UserManager.getInstance(parent.context).getUid())) {
			Intent intent = new Intent(this.parent.context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator
					.getInstance()
					.startActivityWithIntentForResult(this.parent.activity,
							intent);
		} else {
			FollowTask ftk = new FollowTask(this.parent.context);
			ftk.setListener(new FollowCallback2(FollowClickListener.this));
			// Only the uid is sent here, while follow in AttentionClickListener2 also passes the
			// username.
			ftk.unfollow(this.bean.getUid());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
