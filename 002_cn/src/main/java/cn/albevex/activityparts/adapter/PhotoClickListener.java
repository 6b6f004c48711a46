/*
 * Click handler for a photo cell's delete button that passes the position captured at bind time to
 * the adapter's delete listener, and does nothing when none is set.
 */
package cn.albevex.activityparts.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PhotoClickListener implements View.OnClickListener {

	final PhotoAdapter outer;

	final int position;

	PhotoClickListener(PhotoAdapter photoAdapter, int position) {
		this.outer = photoAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (outer.listener != null) {
			outer.listener.onItemDelete(position);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
