/*
 * Forwards a click on a MustBuyDetailHeader's like count to its postLoveEvent, wrapped in trace
 * enter and exit calls.
 */
package cn.albevex.header;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LikeClickListener implements View.OnClickListener {
    final MustBuyDetailHeader header;

    LikeClickListener(MustBuyDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        header.postLoveEvent();
        NBSEventTraceEngine.onClickEventExit();
    }
}
