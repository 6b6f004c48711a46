/*
 * Handles a follow click on one SyngeneticLotAdapter row. An empty user id sends the user to the
 * Login screen through ActivityNavigator, started for a result. Otherwise a FollowTask follows the
 * row's user. When that task reports done, AttentionSetCallback marks the bean as followed and
 * refreshes the list.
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

class AttentionClickListener2 implements View.OnClickListener {
	final SyngeneticLotAdapter parent;
	final SyngeneticLotListBean bean;

	AttentionClickListener2(SyngeneticLotAdapter syngeneticLotAdapter,
			SyngeneticLotListBean item) {
		this.parent = syngeneticLotAdapter;
		this.bean = item;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// An empty uid is taken as not logged in. Calling equals on the "" literal means a null
		// uid takes the follow branch instead of throwing.
		if ("".equals(UserManager.getInstance(parent.context).getUid())) {
			Intent intent = new Intent(this.parent.context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator
					.getInstance()
					.startActivityWithIntentForResult(this.parent.activity,
							intent);
		} else {
			FollowTask ftk = new FollowTask(this.parent.context);
			ftk.setListener(new AttentionSetCallback(AttentionClickListener2.this));
			ftk.follow(this.bean.getUid(), this.bean.getUsername());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
