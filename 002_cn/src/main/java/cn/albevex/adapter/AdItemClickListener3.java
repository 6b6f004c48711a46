/*
 * Handles the download button of an old-style detail ad row by passing that row's root view to the
 * adapter's adDetailHandler.onAdClose.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdItemClickListener3 implements View.OnClickListener {
    final PostsListAdapter2 owner;
    final PostsListAdapter2.AdDetailViewHolder holder;

    AdItemClickListener3(PostsListAdapter2 adapter,
	    PostsListAdapter2.AdDetailViewHolder viewHolder) {
	this.owner = adapter;
	this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
	NBSEventTraceEngine.onClickEventEnter(view, this);
	// adDetailHandler is read when the click fires, so a handler set after binding is still used;
	// it must be set by then.
	owner.adDetailHandler.onAdClose(this.holder.itemView);
	NBSEventTraceEngine.onClickEventExit();
    }
}
