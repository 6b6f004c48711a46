/*
 * Click listener that closes CircleListActivity by finishing it, with trace enter and exit calls
 * around the finish.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListCloseListener implements View.OnClickListener {

    final CircleListActivity activity;

    CircleListCloseListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
