/*
 * Click handler for LoveLayout that only reports the click to the trace engine; it takes no other
 * action and never reads owner.
 */
package cn.albevex.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LoveLayoutClickListener implements View.OnClickListener {
    private final LoveLayout owner;

    LoveLayoutClickListener(LoveLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
