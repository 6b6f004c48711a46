/*
 * Runs once the expert check passes and starts the prepared intent from the activity held by the
 * owning item-click listener.
 */
package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class MessageFriendsIntentCallback implements ActivityNavigator.ExpertCheckCallback {
	final MessageFriendsItemClickListener listener;
	final Intent intent;
	MessageFriendsIntentCallback(MessageFriendsItemClickListener listener,Intent intent){
		this.listener = listener;
		this.intent = intent;
	}
	@Override
	public void onChecked() {
		ActivityNavigator.getInstance().startActivityWithIntent(listener.activity,intent);
	}
}
