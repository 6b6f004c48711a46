/*
 * Listens on the delete icon of a search record row. It passes the clicked view and the row's
 * keyword and type to the row's abstract onDeleteClicked, between the NBSEventTraceEngine enter
 * and exit calls.
 */
package cn.albevex.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchRecordDeleteListener implements android.view.View.OnClickListener {

    private final SearchRecordView outerView;

    SearchRecordDeleteListener(SearchRecordView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        outerView.onDeleteClicked(arg0, outerView.keyword, outerView.type);
        NBSEventTraceEngine.onClickEventExit();
    }
}
