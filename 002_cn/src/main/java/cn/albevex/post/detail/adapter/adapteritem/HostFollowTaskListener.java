/*
 * Follow-task callback for DetailPostItem: when the follow finishes, it posts "1" on the
 * detail_attention tag, which RedPersonItemView rows subscribe to.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class HostFollowTaskListener extends FollowTask.EmptyFollowCallback
{
	final DetailPostItem host;

	HostFollowTaskListener(DetailPostItem host)
	{
		this.host = host;
	}

	@Override
	public void onFollowDone()
	{
		super.onFollowDone();

		EventBus.getDefault().post("1", "detail_attention");
	}
}
