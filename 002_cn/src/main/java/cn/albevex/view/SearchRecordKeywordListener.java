/*
 * Listens on the keyword text of a search record row. On click it reads the row's keyword and
 * passes it to the abstract onKeywordClicked, between the NBSEventTraceEngine enter and exit
 * calls.
 */
package cn.albevex.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SearchRecordKeywordListener implements android.view.View.OnClickListener {

    private final SearchRecordView outerView;

    SearchRecordKeywordListener(SearchRecordView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        outerView.onKeywordClicked(outerView.keyword);
        NBSEventTraceEngine.onClickEventExit();
    }
}
