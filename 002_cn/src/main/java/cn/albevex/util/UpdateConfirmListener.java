/*
 * Confirm-button handler of the update dialog: starts the update service for its VersionBean, then
 * dismisses the shared DialogSystemUtils dialog, all between the NBS trace enter and exit calls.
 */
package cn.albevex.util;

import android.content.Context;
import android.view.View;

import cn.albevex.bean.VersionBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class UpdateConfirmListener implements
		View.OnClickListener {
	final Context context;
	final VersionBean bean;

	UpdateConfirmListener(Context context, VersionBean bean) {
		this.context = context;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		UpdateChecker.startUpdateService(context, bean);
		DialogSystemUtils.INSTANCE.dismissDialog();
		NBSEventTraceEngine.onClickEventExit();
	}
}
