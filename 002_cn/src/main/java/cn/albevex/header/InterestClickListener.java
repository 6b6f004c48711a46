/*
 * Forwards taps on the header's add-interest view to its onInterestClick, with click-trace enter
 * and exit calls around the handler.
 */
package cn.albevex.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class InterestClickListener implements View.OnClickListener {
    final FriendHomeHeaderView host;

    InterestClickListener(FriendHomeHeaderView host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.onInterestClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
