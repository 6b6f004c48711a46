/*
 * Main-thread side of the send-code button countdown, where each message's what field carries the
 * seconds left.
 */
package cn.albevex.activityparts.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.activity.R;

class PostPartsCountdownHandler extends Handler {
	final PostPartsActivity activity;

	PostPartsCountdownHandler(PostPartsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// While seconds remain, the button is disabled and shows them, e.g. 42 shows "重新获取(42s)".
		// At zero or below, the count resets to 60, the button is re-enabled and the timer is
		// cancelled so no further ticks arrive.
		if (msg.what > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText("重新获取(" + msg.what + "s)");
			activity.sendCodeButton.setBackgroundResource(R.drawable.login_yanzhenghui);
		} else {
			activity.countdown = 60;
			activity.sendCodeButton.setText(" 重新获取 ");
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setBackgroundResource(R.drawable.login_yanzheng);
			if (activity.countdownTimer != null) {
				activity.countdownTimer.cancel();
			}
		}
	}
}
