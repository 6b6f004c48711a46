/*
 * Closes ErrorViewHelper's dialog when its content is tapped. It reads the dialog field at click
 * time, so the newest dialog is the one closed.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class DialogDismissListener implements View.OnClickListener {
	final ErrorViewHelper	helper;

	DialogDismissListener(ErrorViewHelper errorviewhelper) {
		helper = errorviewhelper;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		helper.dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
