/*
 * Removes the score overlay when the delayed 70001 message arrives. It returns true for every
 * message, so Handler never runs its own handleMessage.
 */
package cn.albevex.util;

import android.os.Handler;
import android.os.Message;

class ScorePopupHandler implements Handler.Callback {
	final ScorePopup popup;

	ScorePopupHandler(ScorePopup scorePopup) {
		this.popup = scorePopup;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 70001:
			popup.hideToast();
			break;
		}
		return true;
	}
   
}
