package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Click handler that finishes the conversation activity, with trace enter and exit calls around
 * the finish.
 */
class ConversationCloseClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationCloseClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
