/*
 * Click handler for one grid position of AdPhotoAdapter: it forwards that position to the
 * adapter's item listener, between the NBSEventTraceEngine enter and exit calls.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdItemClickListener2 implements View.OnClickListener {
	private final AdPhotoAdapter adapter;
	private final int position;

	AdItemClickListener2(AdPhotoAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		adapter.listener.onItemClick(position);
		NBSEventTraceEngine.onClickEventExit();
	}

}
