/*
 * Callback run once ActivityNavigator's expert check passes: it starts the prepared intent for a
 * result from the adapter's context.
 */
package cn.albevex.friends.adapter;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ActivityStartCallback implements ActivityNavigator.ExpertCheckCallback {
    final FriendDynamicAdapter adapter;
    final Intent intent;

    ActivityStartCallback(FriendDynamicAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        // Uses request code 500; adapter.context must be an Activity, or this cast throws
        // ClassCastException.
        ActivityNavigator.getInstance().startActivityForResultWithCode((Activity) adapter.context, intent, 500);
    }
}
