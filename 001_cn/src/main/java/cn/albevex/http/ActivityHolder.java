package cn.albevex.http;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.albevex.util.ActivityStack;
import cn.albevex.util.MMApplication;

/**
 * Holds the activity in front, for network callbacks that have to open a screen (the passport
 * answers that send the user to log in again or to verify the phone). It starts from the newest
 * activity on the app's stack and from then on follows every activity that resumes.
 */
public class ActivityHolder {

    public static Activity mActivity = ActivityStack.getInstance().activities.isEmpty() ? null : ActivityStack.getInstance().activities.peek();

    static {
        MMApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
    }
}
