/*
 * Reply click handler for a CommentWithImagesView. It calls replyComment, which opens
 * CommentActivity for that comment, between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentReplyClickListener
    implements android.view.View.OnClickListener
{
    final CommentWithImagesView item;

    CommentReplyClickListener(CommentWithImagesView commentwithimagesview)
    {
        item = commentwithimagesview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        item.replyComment();
        NBSEventTraceEngine.onClickEventExit();
    }
}
