/*
 * Avatar click handler for a CommentWithImagesView. It calls openUser to open the commenter's user
 * info screen, between the trace engine's enter and exit hooks.
 */
package cn.albevex.activityparts.detail;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentAvatarClickListener
    implements android.view.View.OnClickListener
{
    final CommentWithImagesView item;

    CommentAvatarClickListener(CommentWithImagesView commentwithimagesview)
    {
        item = commentwithimagesview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        item.openUser();
        NBSEventTraceEngine.onClickEventExit();
    }
}
