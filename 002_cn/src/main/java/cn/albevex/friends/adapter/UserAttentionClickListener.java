package cn.albevex.friends.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Follow button of a user row: follows the user the dynamic names in its ext (the listener's
 * "more" follow, type 1).
 */
class UserAttentionClickListener implements View.OnClickListener {
    final FriendDynamicAdapter host;
    final int position;

    UserAttentionClickListener(FriendDynamicAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.listener.onMoreClicked(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
