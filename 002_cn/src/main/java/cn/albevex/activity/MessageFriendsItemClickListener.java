/*
 * Opens UserInfoActivity for a tapped friend, passing uid and username as extras, but starts it
 * through ActivityNavigator.checkExpertThenStart, which launches it via
 * MessageFriendsIntentCallback.
 */
package cn.albevex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.albevex.bean.MessageFriendsBean;
import cn.albevex.util.ActivityNavigator;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MessageFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFriendsActivity activity;
	MessageFriendsItemClickListener(MessageFriendsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The click position counts the list's header views, so their number is subtracted; with
		// one header, position 1 maps to friends index 0.
		MessageFriendsBean bean = activity.friends.get(position - activity.listView.getRefreshableView().getHeaderViewsCount());
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("onesuid", bean.getUid());
        intent.putExtra("onesname", bean.getUsername());
        ActivityNavigator.getInstance().checkExpertThenStart(activity,intent,activity.getVolleyTag(),new MessageFriendsIntentCallback(this,intent));
		NBSEventTraceEngine.onItemClickExit();
	}
}
