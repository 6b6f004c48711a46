/*
 * When the last list item becomes visible, loads more friends without resetting the page counter.
 */
package cn.albevex.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageFriendsLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MessageFriendsActivity activity;
	MessageFriendsLoadMoreListener(MessageFriendsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLastItemVisible() {
		activity.loadFriends();
	}
}
