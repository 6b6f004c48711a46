/*
 * Reply click handler for CommentHeaderView. It calls replyComment, which is ignored until a
 * comment is bound, between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HeaderReplyClickListener
    implements android.view.View.OnClickListener
{
    final CommentHeaderView header;

    HeaderReplyClickListener(CommentHeaderView commentheaderview)
    {
        header = commentheaderview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        header.replyComment();
        NBSEventTraceEngine.onClickEventExit();
    }
}
