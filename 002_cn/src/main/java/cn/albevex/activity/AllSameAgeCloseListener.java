/*
 * Click listener that closes the same-age circle list by finishing the activity passed to its
 * constructor, with trace enter and exit calls around the finish.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AllSameAgeCloseListener implements View.OnClickListener {

    final AllSameAgeCircleList activity;

    AllSameAgeCloseListener(AllSameAgeCircleList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
