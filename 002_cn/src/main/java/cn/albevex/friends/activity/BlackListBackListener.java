/*
 * Back-button handler that finishes BlackListActivity. The finish call sits between the
 * NBSEventTraceEngine click enter and exit calls, like the other click handlers here.
 */
package cn.albevex.friends.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class BlackListBackListener implements View.OnClickListener {
    private final BlackListActivity activity;

    BlackListBackListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
