/*
 * Forwards a tap to the host adapter's listener as a comment request for the row position fixed at
 * construction, inside the trace engine's enter and exit calls.
 */
package cn.albevex.friends.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemEClickListener implements View.OnClickListener{
    final FriendDynamicAdapter host;
    final int position;

    ItemEClickListener(FriendDynamicAdapter host,int position) {
        this.host=host;this.position=position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.listener.onCommentClicked(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
