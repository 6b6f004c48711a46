/*
 * Continuation for the check in CommentItemView.openUser. Once onChecked fires, it starts the
 * stored user info intent from the row's context, which must be an Activity for the cast.
 */
package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ItemUserInfoLaunchCallback
    implements ActivityNavigator.ExpertCheckCallback
{
    final CommentItemView item;
    final Intent intent;

    ItemUserInfoLaunchCallback(CommentItemView commentitemview, Intent intent)
    {
        super();
        item = commentitemview;
        this.intent = intent;
    }

    @Override
    public void onChecked()
    {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity)item.context, intent);
    }
}
