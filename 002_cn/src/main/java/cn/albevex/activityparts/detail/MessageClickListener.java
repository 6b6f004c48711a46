/*
 * Forwards message-button clicks to the organizer view, which may send the user to renaming before
 * opening a private message.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
	final ActivityOrganizerView owner;
	MessageClickListener(ActivityOrganizerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.onMessageClick();
	}
}
