/*
 * Runs the follow action for an ActivePlateItemView row, with three branches in order of
 * precedence. An empty uid, captured at bind time, opens the login screen. A stored is_rand of "1"
 * opens the user-name screen with request code 600. Otherwise a FollowTask follows the bean's user
 * and hands the result to FollowTaskCallback.
 */
package cn.albevex.listitem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.activity.ModifyUserName;
import cn.albevex.bean.ActiveBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FollowClickListener implements android.view.View.OnClickListener {

	final ActivePlateItemView plate;
	final String uid;
	final ActiveBean bean;

	FollowClickListener(ActivePlateItemView plate, String uid, ActiveBean bean) {
		this.plate = plate;
		this.uid = uid;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (uid.equals("")) {
			Intent intent = new Intent(plate.getContext(), Login.class);
			intent.putExtra("show_type", "3");
			// The row's context is cast to Activity here and below, so the row must be built
			// inside an Activity.
			ActivityNavigator.getInstance().startActivityWithIntentForResult((Activity) plate.getContext(), intent);
		} else {
			if ("1".equals(PrefUtil.getString(plate.getContext(), "is_rand"))) {
				Intent intent = new Intent(plate.getContext(), ModifyUserName.class);
				intent.putExtra("show_type", "1");
				ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) plate.getContext(), intent, 600);
			} else {
				FollowTask followTask = new FollowTask(plate.context);
				followTask.setListener(new FollowTaskCallback(this));
				followTask.follow(bean.getUid(), bean.getUsername());
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
