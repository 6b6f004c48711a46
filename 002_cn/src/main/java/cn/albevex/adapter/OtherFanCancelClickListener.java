/*
 * Handles a click on a followed fan row. If the stored "uid" preference is empty, it opens Login
 * with request code 500. Otherwise it sends a FollowTask unfollow for the bean's uid, and
 * OtherFanCancelCallback resets attention once onFollowResult fires.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.OtherFanBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OtherFanCancelClickListener implements View.OnClickListener{
	final OtherFanAdapter adapter;
	final OtherFanBean bean;
	
	OtherFanCancelClickListener(OtherFanAdapter adpater, OtherFanBean bean){
		this.adapter = adpater;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Login state comes from the "uid" preference checked with StringUtil.isEmpty, not from
		// UserSession.
		if (StringUtil.isEmpty(PrefUtil
				.getString(adapter.context, "uid"))) {
			Intent in = new Intent(adapter.context,	Login.class);	
			in.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, in, 500);
		} else {
			FollowTask task = new FollowTask(adapter.context);
			task.setListener(new OtherFanCancelCallback(this));
			task.unfollow(bean.getUid());
		}

		NBSEventTraceEngine.onClickEventExit();
	}
}
