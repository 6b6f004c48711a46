/*
 * Block or unblock entry of a notice's popup menu. After closing the popup, it sends actionBlock
 * if the notice's reminders were on when the menu opened and actionOpen otherwise, so each tap
 * flips the current state.
 */
package cn.albevex.adapteritem;

import android.view.View;
import android.widget.PopupWindow;

class PushToggleListener implements View.OnClickListener {
	final PopupWindow window;
	final boolean isPushed;
	final RemindMoreListener moreListener;

	PushToggleListener(RemindMoreListener remindMoreListener, PopupWindow popupWindow, boolean ispush) {

		moreListener = remindMoreListener;
		window = popupWindow;
		isPushed = ispush;
	}

	@Override
	public void onClick(View view) {
		window.dismiss();
		int action = isPushed ? moreListener.remindItem.actionBlock
				: moreListener.remindItem.actionOpen;
		moreListener.remindItem.sendRemindAction(moreListener.position, action);
	}
}
