/*
 * The delayed step of showLoginShare: it shows whatever popupWindow holds at run time, centered in
 * the anchor's window.
 */
package cn.albevex.util;

import android.view.Gravity;
import android.view.View;

class ShowShareTask implements Runnable {
	final ScorePopup popup;
	final View anchor;

	ShowShareTask(ScorePopup scorePopup, View anchor) {
		this.popup = scorePopup;
		this.anchor = anchor;
	}

	@Override
	public void run() {
		popup.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

}
