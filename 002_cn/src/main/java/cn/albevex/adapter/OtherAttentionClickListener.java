/*
 * Single click handler for OtherAttentionAdapter rows. If the stored "uid" preference is empty, it
 * opens Login with request code 500. Otherwise it reads the bean's attention at click time: "1"
 * unfollows friend_id, and any other value follows friend_id with friend_name. Each request gets
 * its own callback, which rewrites attention and refreshes the adapter.
 */
package cn.albevex.adapter;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.bean.OtherAttentionBean;
import cn.albevex.task.FollowTask;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class OtherAttentionClickListener implements View.OnClickListener{
	final OtherAttentionAdapter adapter;
	final OtherAttentionBean bean;
	
	OtherAttentionClickListener(OtherAttentionAdapter adapter, OtherAttentionBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The login state comes from the "uid" preference through StringUtil.isEmpty, not from
		// UserSession as in the Attention and NewJoin listeners.
		if (StringUtil.isEmpty(PrefUtil
				.getString(adapter.context, "uid"))) {
			Intent in = new Intent(adapter.context,	Login.class);	
			in.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, in, 500);
		} else {
			// A new task is built for each click, and the listener is set before follow or
			// unfollow is called.
			FollowTask task = new FollowTask(adapter.context);
			if ("1".equals(bean.getAttention())) {	// 已关注
				task.setListener(new OtherAttentionCancelCallback(this));
				task.unfollow(bean.getFriend_id());
			} else {
				// Any value other than "1", including null, is treated as not followed and sends a
				// follow request.
				task.setListener(new OtherAttentionFollowCallback(this));
				task.follow(bean.getFriend_id(), bean.getFriend_name());
			}
		}
		
		NBSEventTraceEngine.onClickEventExit();
	}
}
