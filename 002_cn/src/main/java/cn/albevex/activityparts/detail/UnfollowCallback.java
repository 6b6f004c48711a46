/*
 * Handles an unfollow result. After the base handling it shows a toast, sets the organizer's
 * button text back to follow and marks favorite as not followed, so the next click follows.
 */
package cn.albevex.activityparts.detail;

import cn.albevex.task.FollowTask;
import cn.albevex.util.ToastUtil;

class UnfollowCallback extends FollowTask.EmptyFollowCallback {
	final ActivityOrganizerView owner;
	
	UnfollowCallback(ActivityOrganizerView owner) {
		this.owner = owner;
	}

	@Override
	public void onFollowResult(String result) {
		super.onFollowResult(result);
		ToastUtil.show(owner.context, "已经取消关注");
		owner.attentionText.setText("关注");
		owner.favorite.setIs_attention("0");
	}
	
}
