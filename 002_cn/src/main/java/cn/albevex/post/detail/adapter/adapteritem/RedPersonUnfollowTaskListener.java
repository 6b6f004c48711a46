package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class RedPersonUnfollowTaskListener extends FollowTask.EmptyFollowCallback
{
	final RedPersonItemView redPersonItem;

	RedPersonUnfollowTaskListener(RedPersonItemView item)
	{
		redPersonItem = item;
	}

	@Override
	public void onFollowDone()
	{
		super.onFollowDone();
		// "0" on detail_attention switches every subscribed row, this one included, to unfollowed.
		EventBus.getDefault().post("0", "detail_attention");
	}
}
