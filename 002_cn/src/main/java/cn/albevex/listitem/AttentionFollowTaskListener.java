/*
 * Runs after a follow request finishes. It marks the row's bean as followed and rebinds the row,
 * then posts the bean to the event bus under "followers_synchronize".
 */
package cn.albevex.listitem;

import cn.albevex.bean.AttentionListBean;
import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class AttentionFollowTaskListener extends FollowTask.EmptyFollowCallback {
	final AttentionListItemView2 listItem;
	final AttentionListBean bean;
	final int position;

	AttentionFollowTaskListener(AttentionListItemView2 listItem, AttentionListBean bean, int position) {
		this.listItem = listItem;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		this.listItem.markFollowed(bean, position);
		EventBus.getDefault().post(bean,"followers_synchronize");
	}
}
