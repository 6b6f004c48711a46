/*
 * Callback used by RecommendItemView.openUserInfo in its branch where the activity argument is
 * null. After ActivityNavigator's check, onChecked starts the stored intent for a result with
 * request code 500, just as ActivityLoginCallback does.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class FallbackLoginCallback implements ActivityNavigator.ExpertCheckCallback {
    final RecommendItemView outer;
    final Activity activity;
    final Intent intent;

    FallbackLoginCallback(RecommendItemView recommendItemView, Activity activity, Intent intent) {
        outer = recommendItemView;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent, 500);
    }
}
