/*
 * The delayed step of showTipDelayed. It checks DensityUtil.isPaused and whether the activity is
 * finishing again at run time, since either may change during the 1200 ms wait.
 */
package cn.albevex.util;

import android.view.View;

class ShowTipTask implements Runnable {
	 
	final ScorePopup popup;
	final View view;
	final String tip;

	ShowTipTask(ScorePopup scorePopup, View view, String tip) {
		this.popup = scorePopup;
		this.view = view;
		this.tip = tip;
	}

	@Override
	public void run() {
		if (DensityUtil.isPaused || popup.activity.isFinishing()) 
			return;
		popup.showTip(view, tip);
	}
}
