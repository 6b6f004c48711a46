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
 * Unfollows the row's user. It is bound whenever is_attention is neither null nor "0".
 */
class UserUnfollowClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	final UserListBean user;

	UserUnfollowClickListener(UserListAdapter adapter, UserListBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String uid = PrefUtil.getString(adapter.activity, "uid");
		// Without a stored uid, login opens for a result and nothing is unfollowed.
		if (StringUtils.isEmpty(uid)) {
			Intent intent = new Intent(adapter.activity, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityWithIntentForResult(adapter.activity, intent);
		} else {
			FollowTask task = new FollowTask(adapter.activity);
			task.setListener(new UnfollowCallback(this));
			// Here onFollowResult with the uid is the unfollow request. UnfollowCallback resets
			// the flag to "0" once it is done.
			task.unfollow(user.getUid());
		}
		NBSEventTraceEngine.onClickEventExit();
	}	
}
