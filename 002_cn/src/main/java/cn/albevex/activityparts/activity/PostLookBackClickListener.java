/*
 * Click handler for PostLookBackActivity that calls its onPublishClick, wrapped in the click trace
 * enter and exit calls; it keeps only the activity reference.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostLookBackClickListener implements View.OnClickListener {
    final PostLookBackActivity activity;

    PostLookBackClickListener(PostLookBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onPublishClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
