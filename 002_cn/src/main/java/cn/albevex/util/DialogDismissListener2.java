/*
 * Click handler that dismisses the dialog currently held by DialogSystemUtils.INSTANCE, with the
 * NBS trace enter and exit calls around it.
 */
package cn.albevex.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class DialogDismissListener2 implements
		View.OnClickListener {

	DialogDismissListener2() {
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		DialogSystemUtils.INSTANCE.dismissDialog();
		NBSEventTraceEngine.onClickEventExit();
	}
}
