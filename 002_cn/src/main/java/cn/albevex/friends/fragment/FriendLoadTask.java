/*
 * Follow callback that, once the follow action is done, asks FriendFragment to mark count entries
 * from start as followed. The loadType, start and count values are fixed at construction.
 */
package cn.albevex.friends.fragment;

import cn.albevex.task.FollowTask;

class FriendLoadTask extends FollowTask.EmptyFollowCallback {
	final FriendFragment fragment;
	final int loadType;
	final int start;
	final int count;

	FriendLoadTask(FriendFragment fragment, int loadType, int start, int count) {
		this.fragment = fragment;
		this.loadType = loadType;
		this.start = start;
		this.count = count;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		fragment.markFollowed(loadType, start, count);
	}
}
