/*
 * Callback handed to ActivityNavigator.checkExpertThenStart when a recommended friend's detail
 * page is opened with a non-null activity. Once the check reports done, onChecked starts the held
 * intent for a result with request code 500.
 */
package cn.albevex.view;

import android.app.Activity;
import android.content.Intent;

import cn.albevex.util.ActivityNavigator;

class ActivityLaunchCallback implements ActivityNavigator.ExpertCheckCallback {

    private final Activity activity;

    private final Intent intent;

    private final RecommendFriendView outerView;

    ActivityLaunchCallback(RecommendFriendView outerView, Activity activity, Intent intent) {
        this.outerView = outerView;
        this.activity = activity;
        this.intent = intent;
    }

    /**
     * 跳转意图成功回调，执行完毕
     */
    @Override
    public void onChecked() {
        ActivityNavigator.getInstance().startActivityForResultWithCode(activity, intent, 500);
    }
}
