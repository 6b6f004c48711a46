/*
 * Retry action for the friend list error view; it calls loadFriends again with the current page.
 */
package cn.albevex.activity;

import cn.albevex.util.ErrorViewHelper;

class MessageFriendsResultCallback implements ErrorViewHelper.ResultCallback {
	final MessageFriendsActivity activity;
	MessageFriendsResultCallback(MessageFriendsActivity activity){
		this.activity = activity;
	}
	@Override
	public void Result() {
		activity.loadFriends();
	}
}
