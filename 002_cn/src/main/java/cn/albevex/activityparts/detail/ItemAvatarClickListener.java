/*
 * Avatar click handler for CommentItemView. It calls openUser, which needs a bound comment,
 * between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ItemAvatarClickListener
    implements android.view.View.OnClickListener
{
    final CommentItemView item;

    ItemAvatarClickListener(CommentItemView commentitemview)
    {
        item = commentitemview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        item.openUser();
        NBSEventTraceEngine.onClickEventExit();
    }
}
