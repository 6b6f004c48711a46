/*
 * Runs once ActivityNavigator's expert check reports back: it starts the held Intent through
 * ActivityNavigator. The scroll view's context must be an Activity, or the cast in onChecked
 * throws ClassCastException.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ActivityIntentLauncher implements ActivityNavigator.ExpertCheckCallback {
    private final CustomsHorizontalScrollView outer;
    private final Intent intent;

    ActivityIntentLauncher(CustomsHorizontalScrollView outer, Intent intent) {
        this.outer = outer;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        Activity activity = (Activity) outer.context;
        ActivityNavigator.getInstance().startActivityWithIntent(activity, intent);
    }
}
