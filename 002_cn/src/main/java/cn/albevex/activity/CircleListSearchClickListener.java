/*
 * Click listener that opens CircleListSearchActivity from CircleListActivity through its start
 * helper, passing 0 and 10001 as given.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListSearchClickListener implements View.OnClickListener {

    final CircleListActivity activity;

    CircleListSearchClickListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CircleListSearchActivity.start(activity, 0, 10001);
        NBSEventTraceEngine.onClickEventExit();
    }

}
