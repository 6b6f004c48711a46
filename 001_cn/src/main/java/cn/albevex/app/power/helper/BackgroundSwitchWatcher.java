/*
 * Counts activities that have been started but not yet stopped, using Android lifecycle callbacks,
 * and shows a toast when the count falls to zero. The toast appears only if the activity just
 * stopped is the Login screen or the class named "com.tencent.connect.common.AssistActivity", and
 * only while the keyguard is not locked. A flag set in onActivityDestroyed pauses all counting
 * once MMHomeActivity is destroyed while the count is already zero. Any later destroy clears that
 * flag, and counting resumes.
 */
package cn.albevex.app.power.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.albevex.home.activity.MMHomeActivity;
import cn.albevex.member.activity.Login;
import cn.albevex.util.ToastUtil;

public class BackgroundSwitchWatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Started-but-not-stopped activities; kept at or above zero because onActivityStopped only
     * decrements a positive value.
     */
    private int activityCount = 0;
    /**
     * When true, onActivityStarted and onActivityStopped return at once, so the count stays
     * frozen.
     */
    private boolean homeDestroyed=false;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //是否HomePage Activity被杀掉
        if (activityCount == 0  && activity instanceof MMHomeActivity) {
            homeDestroyed=true;
        }else{
            homeDestroyed=false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Skipping the increment here keeps the count at zero while the flag is set.
        if (homeDestroyed){
            return;
        }
        activityCount++;
    }

    /**
     * HomeActivity被销毁后不再计数
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (homeDestroyed){
            return;
        }

        // Guards against a stop with no counted start, for example a start that happened while the
        // flag was set.
        if(activityCount>0){
            activityCount--;
        }

        // Only the activity whose stop empties the count is checked.
        if (activityCount == 0) {
            checkLoginBackground(activity);
        }
    }

    private void checkLoginBackground(Activity activity) {
        // Compares exact class names, so a subclass of Login does not match.
        if (activity.getClass().getName().equals(Login.class.getName())
                || activity.getClass().getName().equals("com.tencent.connect.common.AssistActivity")) {
            showBackgroundToast(activity);
        }
    }

    private void showBackgroundToast(Activity activity) {
        // No toast while the keyguard is showing, so a stop that happens with the screen locked
        // stays silent.
        if (!KeyguardHelper.isScreenLocked(activity.getApplicationContext())) {
            ToastUtil.show("示例应用已经被切到后台运行");
        }
    }
}
