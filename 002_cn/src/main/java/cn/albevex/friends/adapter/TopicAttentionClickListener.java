package cn.albevex.friends.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Follow button of a topic row: follows the dynamic's author.
 */
class TopicAttentionClickListener implements View.OnClickListener {
    final FriendDynamicAdapter host;
    final int position;

    TopicAttentionClickListener(FriendDynamicAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.listener.onAttentionClicked(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
