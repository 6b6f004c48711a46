/*
 * Called by ActivityNavigator once its expert check passes, it starts the prepared intent from the
 * adapter's activity.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ProfileCallback implements ActivityNavigator.ExpertCheckCallback {
    final ProfileClickListener parent;
    final Intent intent;
    ProfileCallback(ProfileClickListener parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }
    
    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent(parent.owner.activity, intent);
    }
}
