/*
 * Handles the delete entry of a reminder's popup menu. It closes the popup first, then asks the
 * row that opened the menu to run ACTION_DELETE for the position recorded in RemindMoreListener.
 */
package cn.albevex.listitem;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DeleteClickListener implements android.view.View.OnClickListener {
	final PopupWindow popupWindow;
	final RemindMoreListener host;

	DeleteClickListener(RemindMoreListener host, PopupWindow window) {
		this.host = host;
		this.popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		popupWindow.dismiss();
		host.host.performAction(host.position, host.host.ACTION_DELETE);
		NBSEventTraceEngine.onClickEventExit();
	}
}
