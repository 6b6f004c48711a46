package cn.albevex.pregnancy.activity;

import app.aldabex.util.DateUtil;

import java.util.TimerTask;

/**
 * 计时器任务: each second (on the timer thread) it hands one tick to the screen's UI thread, which
 * counts the hour down, shows the time left and submits the record when the hour is over.
 */
class TickTask extends TimerTask {
	final AldabexActivity activity;

	TickTask(AldabexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(this::tick);
	}

	private void tick() {
		activity.remainingSeconds--;
		activity.timeText.setText(DateUtil.formatMinutesSeconds(activity.remainingSeconds));
		// Only the step to 0 submits, so a tick that arrives after the submit does nothing more.
		if (activity.remainingSeconds == 0) {
			activity.submitRecord();
		}
	}
}
