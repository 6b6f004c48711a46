/*
 * Click handler that asks the owning CommentActivity to exit its page, with the call placed
 * between the trace engine's enter and exit hooks so the click is recorded.
 */
package cn.albevex.activityparts.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CommentClickListener
    implements android.view.View.OnClickListener
{
    final CommentActivity activity;

    CommentClickListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.exitPage();
        NBSEventTraceEngine.onClickEventExit();
    }
}
