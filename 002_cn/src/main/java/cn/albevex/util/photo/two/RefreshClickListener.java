/*
 * Asks the picker activity to refresh when clicked, wrapped in the trace engine's enter and exit
 * hooks.
 */
package cn.albevex.util.photo.two;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class RefreshClickListener implements View.OnClickListener{
	
	final SelectImagesActivity activity;
	
	RefreshClickListener(SelectImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		activity.refresh();
		NBSEventTraceEngine.onClickEventExit();
	}

}
