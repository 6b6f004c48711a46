/*
 * Maps pull gestures to MessageFriendsActivity.loadFriends: pull-down sets page to 1 for a fresh
 * first page, while pull-up keeps the current page and continues loading.
 */
package cn.albevex.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageFriendsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MessageFriendsActivity activity;
	MessageFriendsRefreshListener(MessageFriendsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.loadFriends();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadFriends();
	}
}
