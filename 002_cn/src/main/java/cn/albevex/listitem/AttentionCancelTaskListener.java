/*
 * Runs after an unfollow request finishes. It resets the row's bean to not-followed and rebinds
 * the row. It then posts the bean to the event bus under "followers_synchronize_cancel".
 */
package cn.albevex.listitem;

import cn.albevex.bean.AttentionListBean;
import cn.albevex.task.FollowTask;

import org.simple.eventbus.EventBus;

class AttentionCancelTaskListener extends FollowTask.EmptyFollowCallback {
	final AttentionListItemView2 listItem;
	final AttentionListBean bean;
	final int position;

	AttentionCancelTaskListener(AttentionListItemView2 listItem, AttentionListBean bean, int position) {
		this.listItem = listItem;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onFollowDone() {
		super.onFollowDone();
		this.listItem.markUnfollowed(bean, position);
		// markUnfollowed has just set status to "0", so after the preceding call this check
		// passes.
		if("0".equals(bean.status)){
		   EventBus.getDefault().post(bean,"followers_synchronize_cancel");
		}
	}
}
