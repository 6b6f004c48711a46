/*
 * Closes ErrorViewHelper's popup when its content is tapped. It reads popupWindow at click time
 * and dismisses it only while it is still showing.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PopupDismissListener implements View.OnClickListener {
	final ErrorViewHelper	helper;

	PopupDismissListener(ErrorViewHelper errorviewhelper) {
		helper = errorviewhelper;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (helper.popupWindow.isShowing()) {
			helper.popupWindow.dismiss();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
