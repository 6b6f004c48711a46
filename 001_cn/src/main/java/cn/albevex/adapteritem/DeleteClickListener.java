/*
 * Delete entry of a notice's popup menu: it closes the popup, then has the owning RemindItemView
 * send its delete action for the row position held by the creating RemindMoreListener.
 */
package cn.albevex.adapteritem;

import android.view.View;
import android.widget.PopupWindow;

class DeleteClickListener implements View.OnClickListener {
	final PopupWindow window;

	DeleteClickListener(RemindMoreListener remindMoreListener, PopupWindow popupWindow) {
		moreListener = remindMoreListener;
		window = popupWindow;
	}

	@Override
	public void onClick(View view) {
		window.dismiss();
		moreListener.remindItem.sendRemindAction(moreListener.position,
				moreListener.remindItem.actionDelete);
	}

	final RemindMoreListener moreListener;
}
