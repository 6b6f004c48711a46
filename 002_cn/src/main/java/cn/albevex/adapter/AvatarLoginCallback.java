/*
 * Finishes an avatar tap: when ActivityNavigator reports its check done, this starts the profile
 * intent that AvatarClickListener built.
 */
package cn.albevex.adapter;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class AvatarLoginCallback implements ActivityNavigator.ExpertCheckCallback {

    private final Intent intent;
    private final AvatarClickListener clickListener;

    AvatarLoginCallback(AvatarClickListener clickListener,
            Intent intent){
        this.clickListener = clickListener;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        // The activity is reached through the click listener's adapter, so it is the one the
        // adapter was built with.
        ActivityNavigator.getInstance()
                .startActivityWithIntent(clickListener.adapter.activity, intent);
    }

}
