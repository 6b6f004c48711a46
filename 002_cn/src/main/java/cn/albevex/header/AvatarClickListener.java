/*
 * Forwards taps on the friend home header's avatar to the header's onAvatarClick, with click-trace
 * enter and exit calls around the handler.
 */
package cn.albevex.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AvatarClickListener implements View.OnClickListener {
    final FriendHomeHeaderView host;

    AvatarClickListener(FriendHomeHeaderView host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.onAvatarClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
