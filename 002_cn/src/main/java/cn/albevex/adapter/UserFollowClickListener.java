package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.activity.Login;
import cn.albevex.bean.UserListBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Follows the row's user. It is bound only while is_attention is null or "0".
 */
class UserFollowClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	final UserListBean user;

	UserFollowClickListener(UserListAdapter adapter, UserListBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String uid = PrefUtil.getString(adapter.activity, "uid");
		// With no stored uid, Login opens for a result with show_type "3" and nothing is followed.
		if (StringUtils.isEmpty(uid)) {
			Intent intent = new Intent(adapter.activity, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityWithIntentForResult(adapter.activity, intent);
		} else {//点击关注按钮的用户昵称
			FollowTask task = new FollowTask(adapter.activity);
			// FollowCallback sets the flag to "1" and refreshes, so the row rebinds with the
			// unfollow listener.
			task.setListener(new FollowCallback(this));
			task.follow(user.getUid(), user.getUsername());
		}
		NBSEventTraceEngine.onClickEventExit();
	}	
}
