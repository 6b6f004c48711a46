/*
 * Handles clicks on the login-share panel's tv_deal. It closes the panel, then calls the
 * listener's onConfirm only when the share box is checked. NBSEventTraceEngine enter and exit
 * calls wrap the handler.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ShareDealClickListener implements View.OnClickListener {
	final ScorePopup popup;

	ShareDealClickListener(ScorePopup scorePopup) {
		this.popup = scorePopup;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		popup.popupWindow.dismiss();
		if (popup.listener != null && popup.shareCheckBox.isChecked()) {
			popup.listener.onConfirm();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
