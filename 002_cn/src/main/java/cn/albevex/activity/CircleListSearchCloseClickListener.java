package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Click handler for the search screen's close control. It finishes the search activity, with trace
 * enter and exit calls around it.
 */
class CircleListSearchCloseClickListener implements View.OnClickListener {
    final CircleListSearchActivity activity;

    CircleListSearchCloseClickListener(CircleListSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
