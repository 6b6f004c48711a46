/*
 * Forwards look-back link clicks to ActivityContentView, which opens the review screen for its
 * activity.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

class LookbackClickListener implements View.OnClickListener {
	final ActivityContentView owner;
	
	LookbackClickListener(ActivityContentView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.openPostReview();
	}
}
