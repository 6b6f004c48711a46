/*
 * Submit button handler for PostCommentActivity that calls onPublishClick and nothing else, with
 * the click trace enter and exit calls around it.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostCommentSubmitClickListener implements View.OnClickListener {
    final PostCommentActivity activity;

    PostCommentSubmitClickListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onPublishClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
