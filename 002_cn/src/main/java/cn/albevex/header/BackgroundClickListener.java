/*
 * Forwards taps on the friend home header's background image to the header's onBackgroundClick,
 * with click-trace enter and exit calls around it.
 */
package cn.albevex.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BackgroundClickListener implements View.OnClickListener {
    final FriendHomeHeaderView host;

    BackgroundClickListener(FriendHomeHeaderView host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.onBackgroundClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
