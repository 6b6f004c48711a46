/*
 * Continuation for the check started by CommentWithImagesView.openUser. On onChecked it starts the
 * prepared user info intent from the view's context, which must be an Activity for the cast to
 * succeed.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class CommentUserInfoLaunchCallback
    implements ActivityNavigator.ExpertCheckCallback
{
    final CommentWithImagesView item;
    final Intent intent;

    CommentUserInfoLaunchCallback(CommentWithImagesView commentwithimagesview, Intent intent)
    {
        super();
        item = commentwithimagesview;
        this.intent = intent;
    }

    @Override
    public void onChecked()
    {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity)item.context, intent);
    }
}
