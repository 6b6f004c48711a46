/*
 * Deferred profile start. It holds the header and the prepared intent, and starts that intent from
 * the header's context, cast to Activity, when the expert check calls onChecked.
 */
package cn.albevex.header;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;
import cn.albevex.util.ActivityNavigator.ExpertCheckCallback;

class ProfileStartCallback implements ExpertCheckCallback {
    final FriendHomeHeaderView host;
    final Intent intent;

    ProfileStartCallback(FriendHomeHeaderView host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }
    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent((Activity) host.context, intent);
    }
}
