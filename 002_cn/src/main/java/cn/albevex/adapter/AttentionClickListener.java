/*
 * Handles taps on the follow toggle in a PraiseUserAdapter row. With no stored uid, it opens the
 * login screen for a result. Otherwise it starts a FollowTask that unfollows when the bean is
 * marked "1" and follows in any other case. The callback updates the bean and refreshes the
 * adapter when the task reports done.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.PraisePostBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AttentionClickListener implements View.OnClickListener {
	final PraiseUserAdapter adapter;
	final PraisePostBean bean;

	AttentionClickListener(PraiseUserAdapter adapter, PraisePostBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The uid saved in preferences decides whether the user counts as logged in.
		String uid =  PrefUtil.getString(adapter.context, "uid");
		if (StringUtils.isEmpty(uid)) {
			Intent intent = new Intent(adapter.context, Login.class);
			intent.putExtra("show_type", "3");
			// Started through adapter.host, the BaseActivity cast in PraiseUserAdapter, so the
			// result returns to that screen with request code 500.
			ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.host, intent, 500);
		} else {//点击关注按钮的用户昵称
			FollowTask task = new FollowTask(adapter.context);
			// The flag is read at tap time rather than at bind time, so one listener handles both
			// directions.
			if ("1".equals(bean.getIs_attention())) {
				task.setListener(new UnattentionCallback(this));
				task.unfollow(bean.getUid());
			}else{
				task.setListener(new AttentionCallback(this));
				task.follow(bean.getUid(), bean.getUname());
				
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
