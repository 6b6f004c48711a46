/*
 * Each timer tick decrements the fragment's shared seconds counter and posts the new value to its
 * handler as the message code.
 */
package cn.albevex.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final PhoneVerificationFragment fragment;

	CountdownTask(PhoneVerificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void run() {
		fragment.countdownSeconds--;
		fragment.handler.sendEmptyMessage(fragment.countdownSeconds);
	}
}
