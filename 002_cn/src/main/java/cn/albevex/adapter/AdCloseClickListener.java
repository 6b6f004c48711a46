/*
 * Forwards a click on an ad row's close control to the adapter's ad binder with that row's root
 * view, so the binder acts on the right row; adBinder must be set first.
 */
package cn.albevex.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AdCloseClickListener implements View.OnClickListener {
    final PostsListAdapter.AdViewHolder holder;

    final PostsListAdapter adapter;

    AdCloseClickListener(PostsListAdapter adapter, PostsListAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        adapter.adBinder.onAdClose(holder.itemView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
