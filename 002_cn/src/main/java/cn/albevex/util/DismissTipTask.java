/*
 * Dismisses the tip popup that showTip shows. It does so only while the popup is still showing,
 * tips are not paused and the activity is not finishing.
 */
package cn.albevex.util;

class DismissTipTask implements Runnable {
	final ScorePopup popup;

	DismissTipTask(ScorePopup scorePopup) {
		this.popup = scorePopup;
	}

	@Override
	public void run() {
		if (popup.popupWindow != null) {
			if (popup.popupWindow.isShowing() && !DensityUtil.isPaused && !popup.activity.isFinishing()) {
				popup.popupWindow.dismiss();
			}
		}
	}
}
