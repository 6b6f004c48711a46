/*
 * Expert-check callback used when the adapter holds an Activity: onChecked starts the prepared
 * intent for a result from that Activity with request code 500.
 */
package cn.albevex.friends.adapter;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class IntentStartCallback implements ActivityNavigator.ExpertCheckCallback {
    final FriendDynamicAdapter adapter;
    final Intent intent;

    IntentStartCallback(FriendDynamicAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityForResultWithCode(adapter.activity, intent, 500);
    }
}
