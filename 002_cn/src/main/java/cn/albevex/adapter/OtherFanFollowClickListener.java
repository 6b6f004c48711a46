/*
 * Handles a click on a fan row that is not yet followed. If the stored "uid" preference is empty,
 * it opens Login with request code 500. Otherwise it sends a FollowTask follow with the bean's uid
 * and my_name, and OtherFanFollowCallback sets attention to "1" once onFollowResult fires.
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

class OtherFanFollowClickListener implements View.OnClickListener{
	final OtherFanAdapter adapter;
	final OtherFanBean bean;
	
	OtherFanFollowClickListener(OtherFanAdapter adpater, OtherFanBean bean){
		this.adapter = adpater;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Login state comes from the "uid" preference checked with StringUtil.isEmpty, the same
		// check the other fan and other-attention listeners use.
		if (StringUtil.isEmpty(PrefUtil
				.getString(adapter.context, "uid"))) {
			Intent in = new Intent(adapter.context,	Login.class);	
			in.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, in, 500);
		} else {
			FollowTask task = new FollowTask(adapter.context);
			task.setListener(new OtherFanFollowCallback(this));
			task.follow(bean.getUid(), bean.getMy_name());
		}

		NBSEventTraceEngine.onClickEventExit();
	}
}
