/*
 * Forwards taps on the header's new-message badge to its onMessageClick, with click-trace enter
 * and exit calls around the handler.
 */
package cn.albevex.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MessageClickListener implements View.OnClickListener {
    final FriendHomeHeaderView host;

    MessageClickListener(FriendHomeHeaderView host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.onMessageClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
