/*
 * Passes a follow result to the organizer view after the base callback has handled it, so the view
 * can update its button and favorite state.
 */
package cn.albevex.activityparts.detail;

import cn.albevex.task.FollowTask;

class FollowCallback extends FollowTask.EmptyFollowCallback {
	final ActivityOrganizerView owner;
	
	FollowCallback(ActivityOrganizerView owner) {
		this.owner = owner;
	}

	@Override
	public void onFollowResult(String result) {
		super.onFollowResult(result);
		owner.onFollowSuccess(result);
	}
	
}
