/*
 * Click handler for one row's add button in CircleListAdapter. It passes the row position to the
 * adapter's onAddClicked between the NBSEventTraceEngine enter and exit calls.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleJoinClickListener implements View.OnClickListener {

		final private CircleListAdapter adapter;
		final private int position;

		CircleJoinClickListener(final CircleListAdapter adapter, final int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			adapter.onAddClicked(this.position);
			NBSEventTraceEngine.onClickEventExit();
		}
	}
