/*
 * Keeps one shared navigator that tracks live activities on a stack and launches activities with
 * the right_in and no_animation transition. pushActivity adds an activity and, on the first push,
 * registers an application lifecycle callback that removes each activity once it is destroyed.
 * finishAllActivities finishes and clears the tracked activities but keeps the stack, while
 * exitApp also drops the stack and ends the process. openWebPage picks one of two web screens by
 * URL, and checkExpertThenStart sends a signed check request whose callback receives the intent.
 */
package cn.albevex.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.albevex.activity.R;
import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activity.web.WebViewDetail;
import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.bean.CheckExpertBean;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlSigner;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ActivityNavigator {
    private static ActivityNavigator instance = null;

    private ActivityNavigator() {

    }

    /**
     * Lazy creation under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }
    /**
     * Activities leave this stack when they are destroyed, or through finishAllActivities or
     * exitApp. exitApp sets it to null.
     */
    public Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Keeps the lifecycle callback to one registration per navigator, made on the Application of
     * the first pushed activity.
     */
    private boolean lifecycleRegistered = false;

    public void pushActivity(Activity activity) {
        // After exitApp the stack is null, so pushes are ignored.
        if (activityStack != null) {
            activityStack.add(activity);
            if (!lifecycleRegistered) {
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) { }
                    public void onActivityStarted(Activity a) { }
                    public void onActivityResumed(Activity a) { }
                    public void onActivityPaused(Activity a) { }
                    public void onActivityStopped(Activity a) { }
                    public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                    public void onActivityDestroyed(Activity a) {
                        // The same null check lets destroy events that arrive after exitApp pass
                        // without effect.
                        if (activityStack != null) {
                            activityStack.remove(a);
                        }
                    }
                });
                lifecycleRegistered = true;
            }
        }
    }

    public void startActivityByClass(Activity activity, Class<? extends Activity> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
        // Called right after startActivity so the transition applies to this launch.
        activity.overridePendingTransition(R.anim.right_in, R.anim.no_animation);
    }

    //跳转
    public void startActivityWithIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.no_animation);
    }

    /**
     * @param activity
     * @param intent
     * @desc 需要返回值的跳转
     */
    public void startActivityWithIntentForResult(Activity activity, Intent intent) {
        // The request code is fixed at 100; startActivityForResultWithCode lets the caller choose
        // one.
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.right_in, R.anim.no_animation);
    }

    public void startActivityForResultWithCode(Activity activity, Intent intent, int code) {
        activity.startActivityForResult(intent, code);
        activity.overridePendingTransition(R.anim.right_in, R.anim.no_animation);
    }

    //fragment跳转
    public void startFragmentActivityForResult(Fragment fragment, Activity activity, Intent intent, int rid, int type) {
        // The result returns to the fragment; type 0 and 1 pick one of two transition pairs, and
        // any other type overrides nothing.
        fragment.startActivityForResult(intent, rid);
        if (type == 0) {
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        if (type == 1) {
            activity.overridePendingTransition(R.anim.activity_vertical_in, R.anim.activity_vertical_out);
        }
    }

    /**
     * 退出App
     */
    public void exitApp() {
        // Cancels the passport refresh before any activity is finished.
        PassportUtil.cancelRefresh(MMApplication.getInstance());
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
        // Once null, pushActivity and the destroy callback skip the stack; the process is then
        // killed and System.exit also runs.
        activityStack = null;
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 退出所有开启的Activity
     */
    public void finishAllActivities() {
        PassportUtil.cancelRefresh(MMApplication.getInstance());
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // The stack object stays, so activities pushed later are tracked again.
        activityStack.clear();
    }

    public void openWebPage(Context context, Intent intent) {
        // The intent must carry a urlpath extra. Example: a URL containing "shop.example" opens
        // BuyWapActivity, and any other URL opens WebViewDetail. Started from a plain Context, so
        // no transition is applied.
        String url = intent.getStringExtra("urlpath");
        if (url.contains("shop.example")) {
            intent.setClass(context, BuyWapActivity.class);
        } else {
            intent.setClass(context, WebViewDetail.class);
        }

        context.startActivity(intent);
    }
    public void openWebPageForResult(Activity activity, Intent intent, int requestCode) {
        // Always WebViewDetail; the shop URL check of openWebPage is not applied here.
        intent.setClass(activity, WebViewDetail.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.right_in, R.anim.no_animation);
    }
    public interface ExpertCheckCallback {
        public void onChecked();
    }
    /**
     * Does not start the intent itself: it signs uid, hash and the intent's onesuid extra as
     * expert_uid into the check URL and queues a request parsed as CheckExpertBean, whose
     * ExpertCheckHttpCallback gets this navigator, the activity twice and c.
     */
    public void checkExpertThenStart(Activity context, Intent intent, Object tag, ExpertCheckCallback c) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance(context).getUid());
        map.put("hash", UserSession.getInstance(context).getHash());
        map.put("expert_uid", intent.getStringExtra("onesuid"));
        String url = UrlSigner.signUrl(ApiUrls.CHECK_EXPERT_URL, map);
        ApiRequest request = new ApiRequest<>(url, CheckExpertBean.class, new ExpertCheckHttpCallback(this, context, context, c));
        if (tag == null) {
            RequestManager2.getInstance(context).add(request);
        } else {
            RequestManager2.getInstance(context).addWithTag(request, tag);
        }
    }
}
