/*
 * Reply click handler for CommentItemView. It calls replyComment, which needs a bound comment,
 * between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemReplyClickListener
    implements android.view.View.OnClickListener
{
    final CommentItemView item;

    ItemReplyClickListener(CommentItemView commentitemview)
    {
        item = commentitemview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        item.replyComment();
        NBSEventTraceEngine.onClickEventExit();
    }
}
