/*
 * Completes the avatar tap: when ActivityNavigator reports its expert check done, it starts the
 * stored profile intent from the comment adapter's activity.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class UserInfoCallback implements ActivityNavigator.ExpertCheckCallback {
    final UserAvatarClickListener owner;
    final Intent intent;

    UserInfoCallback(UserAvatarClickListener owner, Intent intent) {
        this.owner=owner;
        this.intent=intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent(owner.owner.activity, intent);
    }
}
