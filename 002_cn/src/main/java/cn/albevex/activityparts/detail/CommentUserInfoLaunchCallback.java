package cn.albevex.activityparts.detail;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

/**
 * Holds the prepared UserInfo intent and starts it when onChecked is called. The item's context
 * must be an Activity.
 */
class CommentUserInfoLaunchCallback
    implements ActivityNavigator.ExpertCheckCallback
{
    final CommentWithImagesView item;
    final Intent intent;

    CommentUserInfoLaunchCallback(CommentWithImagesView commentwithimagesview, Intent intent1)
    {
        super();
        item = commentwithimagesview;
        intent = intent1;
    }

    @Override
    public void onChecked()
    {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity)item.context, intent);
    }
}
