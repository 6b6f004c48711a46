/*
 * Handles a tap on a feed row's praise control by reporting the row's position to the host
 * adapter's listener as a like, then pulsing that row's praise text. The trace engine's enter and
 * exit calls bracket the work.
 */
package cn.albevex.friends.adapter;

import android.view.View;

import cn.albevex.util.AnimationUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CopyClickListener implements View.OnClickListener {
    final FriendDynamicAdapter host;
    final int position;
    final FriendDynamicAdapter.DynamicHolder holder;

    CopyClickListener(FriendDynamicAdapter host,int position,FriendDynamicAdapter.DynamicHolder holder) {
        this.host=host;this.position=position;this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.listener.onLikeClicked(position);
        AnimationUtil.pulseView(holder.praiseText);
        NBSEventTraceEngine.onClickEventExit();
    }
}
