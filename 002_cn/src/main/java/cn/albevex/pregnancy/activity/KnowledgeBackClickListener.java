package cn.albevex.pregnancy.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * The back button of the knowledge tag screen: closes it.
 */
class KnowledgeBackClickListener implements View.OnClickListener {
    final KnowledgeDetailActivity activity;

    KnowledgeBackClickListener(KnowledgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
