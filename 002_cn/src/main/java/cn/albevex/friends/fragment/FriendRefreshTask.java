/*
 * Follow callback that, once the follow action is done, asks FriendFragment to mark count entries
 * from start as unfollowed. The loadType, start and count values are fixed at construction.
 */
package cn.albevex.friends.fragment;

import cn.albevex.task.FollowTask;

class FriendRefreshTask extends FollowTask.EmptyFollowCallback {

	final FriendFragment fragment;
	final int loadType;
	final int start;
	final int count;

	FriendRefreshTask(FriendFragment fragment, int loadType, int start, int count) {
		this.fragment = fragment;
		this.loadType = loadType;
		this.start = start;
		this.count = count;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		fragment.markUnfollowed(loadType, start, count);
	}
}
