/*
 * Holds the profile intent built by LikeItemClickListener and starts it from the talk view's
 * Activity when the navigator's expert check calls onChecked.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class LikeUserLoginCallback implements ActivityNavigator.ExpertCheckCallback {

    final LikeItemClickListener likeItem;
    final Intent intent;

    LikeUserLoginCallback(LikeItemClickListener likeItem, Intent intent) {
        this.likeItem = likeItem;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) likeItem.talkView.getContext(), intent);
    }

}
