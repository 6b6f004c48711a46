/*
 * Follow-task callback for RedPersonItemView: a finished follow posts "1" on detail_attention, and
 * each attached row with bound data then shows the followed state.
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class RedPersonFollowTaskListener extends FollowTask.EmptyFollowCallback
{
	final RedPersonItemView redPersonItem;

	RedPersonFollowTaskListener(RedPersonItemView item)
	{
		redPersonItem = item;
	}

	@Override
	public void onFollowDone()
	{
		super.onFollowDone();
		EventBus.getDefault().post("1", "detail_attention");
	}
}
