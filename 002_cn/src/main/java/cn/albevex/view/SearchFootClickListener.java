/*
 * Listens on the search footer's send-post button. It calls SearchFootView.onWriteClick between
 * the NBSEventTraceEngine enter and exit calls, so each click is traced.
 */
package cn.albevex.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchFootClickListener implements android.view.View.OnClickListener {

    private final SearchFootView outerView;

    SearchFootClickListener(SearchFootView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        outerView.onWriteClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
