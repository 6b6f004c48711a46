/*
 * Click handler for the single-image form of a Tanx ad row. It reports the row position to the
 * owning adapter's adTracker through onPageScrolled, passing -1 as the image index.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdImageClickListener2 implements View.OnClickListener {
    final PostsListAdapter2 owner;
    final int position;

    AdImageClickListener2(PostsListAdapter2 adapter, int position) {
	this.owner = adapter;
	this.position = position;
    }

    @Override
    public void onClick(View view) {
	NBSEventTraceEngine.onClickEventEnter(view, this);
	owner.adTracker.onPageScrolled(this.position, -1);
	NBSEventTraceEngine.onClickEventExit();
    }
}
