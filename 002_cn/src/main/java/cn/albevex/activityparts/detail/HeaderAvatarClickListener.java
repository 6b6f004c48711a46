/*
 * Avatar click handler for CommentHeaderView. It calls openUser, which does nothing until a
 * comment is bound, between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class HeaderAvatarClickListener
    implements android.view.View.OnClickListener
{
    final CommentHeaderView header;

    HeaderAvatarClickListener(CommentHeaderView commentheaderview)
    {
        header = commentheaderview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        header.openUser();
        NBSEventTraceEngine.onClickEventExit();
    }
}
