/*
 * Back button handler for PostCommentActivity that delegates to onBackPressed, so the on-screen
 * back arrow follows the same path as the system back key.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostCommentBackClickListener implements View.OnClickListener {
    final PostCommentActivity activity;

    PostCommentBackClickListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
