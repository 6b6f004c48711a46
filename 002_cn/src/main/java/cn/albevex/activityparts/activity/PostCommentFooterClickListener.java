/*
 * Footer click handler in PostCommentActivity that starts the photo upload flow by calling
 * uploadPhoto, surrounded by the click trace enter and exit calls.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PostCommentFooterClickListener implements View.OnClickListener {
    final PostCommentActivity activity;

    PostCommentFooterClickListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.uploadPhoto();
        NBSEventTraceEngine.onClickEventExit();
    }
}
