/*
 * ActivityNavigator expert-check callback: when onChecked fires, it starts the stored intent from
 * the host's context. Nothing is launched until the check calls back.
 */
package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class IntentDispatcher implements ActivityNavigator.ExpertCheckCallback {
    final IntentLaunchHost host;
    final Intent intent;

    IntentDispatcher(IntentLaunchHost hVar, Intent intent) {
        this.host = hVar;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityWithIntent(host.context, intent);
    }
}
