/*
 * Handles a tap on the follow button of one attention-list row. With no stored uid it opens the
 * login screen for result (show_type "3", request code 500) through the row's activity. Otherwise
 * it posts the row position on the EventBus under the tag "cancel" for the subscriber that owns
 * the list.
 */
package cn.albevex.listitem;

import android.content.Intent;
import android.view.View;

import cn.albevex.member.activity.Login;
import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.PrefUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.simple.eventbus.EventBus;

class AttentionClickListener implements android.view.View.OnClickListener {
	final AttentionListItemView host;
	final int position;

	AttentionClickListener(AttentionListItemView host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (PrefUtil.getString(host.context, "uid").equals("")) {
			Intent intent = new Intent(host.context, Login.class);
			intent.putExtra("show_type", "3");
			ActivityNavigator.getInstance().startActivityForResultWithCode(host.host, intent, 500);
		} else {
			EventBus.getDefault().post(position, "cancel");
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
