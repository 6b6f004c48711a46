/*
 * Forwards follow-button clicks to the organizer view, which decides between renaming, following
 * and unfollowing.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

class AttentionClickListener implements View.OnClickListener {
	final ActivityOrganizerView owner;
	AttentionClickListener(ActivityOrganizerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.onAttentionClick();
	}
}
