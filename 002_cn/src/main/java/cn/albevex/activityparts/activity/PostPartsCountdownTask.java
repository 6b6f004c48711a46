/*
 * Timer tick that runs on the timer thread, decrements the activity's countdown and posts the new
 * value to the countdown handler as the message code.
 */
package cn.albevex.activityparts.activity;

import java.util.TimerTask;

class PostPartsCountdownTask extends TimerTask {
	final PostPartsActivity activity;

	PostPartsCountdownTask(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		activity.countdownHandler.sendEmptyMessage(activity.countdown);
	}
}
