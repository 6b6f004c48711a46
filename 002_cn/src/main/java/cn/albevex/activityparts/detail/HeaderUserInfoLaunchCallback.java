/*
 * Continuation for the check in CommentHeaderView.openUser. On onChecked it starts the stored user
 * info intent from the header's context, which must be an Activity for the cast.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class HeaderUserInfoLaunchCallback
    implements ActivityNavigator.ExpertCheckCallback
{
    final CommentHeaderView header;
    final Intent intent;

    HeaderUserInfoLaunchCallback(CommentHeaderView commentheaderview, Intent intent)
    {
        super();
        header = commentheaderview;
        this.intent = intent;
    }

    @Override
    public void onChecked()
    {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity)header.context, intent);
    }
}
