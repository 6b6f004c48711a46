/*
 * Unfollow-task callback for DetailPostItem: when the unfollow finishes, it posts "0" on the
 * detail_attention tag that RedPersonItemView rows subscribe to.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class HostUnfollowTaskListener extends FollowTask.EmptyFollowCallback
{
	final DetailPostItem host;

	HostUnfollowTaskListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onFollowDone()
	{
		super.onFollowDone();

		EventBus.getDefault().post("0", "detail_attention");
	}
}
