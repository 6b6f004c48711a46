/*
 * Handles the block/unblock entry of a reminder popup. It closes the popup, then sends the row
 * that opened the menu ACTION_BLOCK (0) when canBlock is true and ACTION_UNBLOCK (1) otherwise.
 * RemindMoreListener sets canBlock from whether the bean's push value is "1".
 */
package cn.albevex.listitem;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PushToggleListener implements android.view.View.OnClickListener {
	final RemindMoreListener host;
	final PopupWindow popupWindow;
	final boolean canBlock;

	PushToggleListener(RemindMoreListener host, PopupWindow window, boolean canBlock) {
		this.host = host;
		this.popupWindow = window;
		this.canBlock = canBlock;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		popupWindow.dismiss();
		int op = canBlock ? host.host.ACTION_BLOCK : host.host.ACTION_UNBLOCK;
		host.host.performAction(host.position, op);
		NBSEventTraceEngine.onClickEventExit();
	}
}
