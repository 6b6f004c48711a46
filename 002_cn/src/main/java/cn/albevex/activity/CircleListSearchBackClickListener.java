/*
 * Click handler for the search screen's back control. It finishes the search activity, with trace
 * enter and exit calls around the finish.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListSearchBackClickListener implements View.OnClickListener {

    final CircleListSearchActivity activity;

    CircleListSearchBackClickListener(CircleListSearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
