/*
 * Click handler for one adapter row's action control. It forwards its stored row position to the
 * adapter's onItemActionClick.
 */
package cn.albevex.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CircleListSearchPositionClickListener implements View.OnClickListener {
    final CircleListSearchActivity.CircleListAdapter owner;
    /**
     * Fixed when the listener is created; the click uses this value, not the clicked view.
     */
    final int position;

    CircleListSearchPositionClickListener(
            CircleListSearchActivity.CircleListAdapter searchAdapterBase, int position) {
        owner = searchAdapterBase;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.onItemActionClick(position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
