/*
 * Click listener that asks the host ReadFragment to load the user notice, bracketing the call with
 * NetworkBench click-trace enter and exit events.
 */
package cn.albevex.read;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ViewClickListener implements View.OnClickListener {
    final ReadFragment host;

    ViewClickListener(ReadFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        host.loadUserNotice();
        NBSEventTraceEngine.onClickEventExit();
    }
}
