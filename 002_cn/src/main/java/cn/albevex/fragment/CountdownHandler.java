/*
 * Drives the resend-code button on the main thread from the countdown's messages, where msg.what
 * carries the seconds left: a positive value keeps the button disabled and shows the count, while
 * zero or below resets the count to 60, re-enables the button and cancels the timer.
 */
package cn.albevex.fragment;

import android.os.Handler;
import android.os.Message;

import cn.albevex.activity.R;

class CountdownHandler extends Handler {

	final PhoneVerificationFragment fragment;

	CountdownHandler(PhoneVerificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what > 0) {
			fragment.vcodeButton.setEnabled(false);
			fragment.vcodeButton.setText("重新获取(" + msg.what + "s)");
			fragment.vcodeButton.setBackgroundResource(R.drawable.login_yanzhenghui);
		} else {
			fragment.countdownSeconds = 60;
			fragment.vcodeButton.setText(" 重新获取 ");
			fragment.vcodeButton.setEnabled(true);
			fragment.vcodeButton.setBackgroundResource(R.drawable.login_yanzheng);
			if (fragment.countdownTimer != null)
				fragment.countdownTimer.cancel();
		}
	}

}
