/*
 * Keeps one shared stack of open activities and offers helpers that start activities with a shared
 * pair of transition animations. Screens are pushed with addActivity and removed with popActivity.
 * finishAllActivities and exitApp finish every tracked activity, and exitApp also nulls the stack
 * and kills the process. checkExpert and checkExpertWithCallback ask the server about the user in
 * the intent's "onesuid" extra; when the response's is_expert flag is set, they route the returned
 * URL through openUrl, which picks the web activity from substrings of the URL.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.albevex.activity.web.BuyWapActivity;
import cn.albevex.activity.web.MMWebActivity;
import cn.albevex.bean.CheckExpertBean;
import cn.albevex.http.HttpCallback2;
import cn.albevex.http.HttpRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.Result;
import cn.albevex.http.UrlBuilder;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.preference.UserInfoUtil;

import app.netlog.config.DnsResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ActivityStack {
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls cannot
     * build two instances.
     */
    private static ActivityStack instance;
    /**
     * Public and mutable. After exitApp it is null, which addActivity, isEmpty and popActivity
     * check for before touching it.
     */
    public Stack<Activity> activities = new Stack<Activity>();
    private ActivityStack() {

    }

    public synchronized static ActivityStack getInstance() {
        if(instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void exitApp() {
        // The DNS cache is cleared and the passport refresh is cancelled before any screen is
        // finished, because the process is killed at the end of this method and nothing after that
        // runs.
        DnsResolver.clearCache();
        PassportUtil.cancelRefresh(MMApplication.getAppContext());
        for(Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        // Nulling the stack turns any late addActivity or popActivity into a no-op while the
        // process is being torn down.
        activities = null;
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    /**
     * Finishes every tracked activity and empties the stack, but unlike exitApp it keeps both the
     * process and the stack object. It does not check for a null stack, so it assumes exitApp has
     * not run.
     */
    public void finishAllActivities() {
        PassportUtil.cancelRefresh(MMApplication.getAppContext());
        for(Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void addActivity(Activity activity) {
        // Once exitApp has nulled the stack, new activities are no longer tracked. Duplicate
        // entries are not filtered.
        if(activities != null)
            activities.add(activity);
    }

    public void startActivityForResultDefault(Activity fromActivity, Intent intent) {
        // Always uses request code 100, so the caller's onActivityResult must check for 100. The
        // enter/exit animation pair that follows is the same one the other start helpers use.
        fromActivity.startActivityForResult(intent, 100);
        fromActivity.overridePendingTransition(2130772023, 2130772010);
    }

    public void startActivityForResultWithCode(Activity fromActivity, Intent intent,int code) {
        fromActivity.startActivityForResult(intent, code);
        fromActivity.overridePendingTransition(2130772023, 2130772010);
    }

    public void startFragmentActivityForResult(Fragment fragment, Activity fromActivity, Intent intent, int code,int placecode) {
        // The fragment starts the intent rather than the activity, so the result is delivered to
        // the fragment; fromActivity only supplies the transition. placecode 0 and 1 pick
        // different enter/exit animation pairs, and any other value keeps the default transition.
        fragment.startActivityForResult(intent, code);
        if(placecode == 0){
            fromActivity.overridePendingTransition(2130771982, 2130771983);
        }
        if(placecode == 1){
            fromActivity.overridePendingTransition(2130771984, 2130771985);
        }
    }

    public void startActivityNoResult(Activity fromActivity, Intent intent) {
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(2130772023, 2130772010);
    }

    public void startActivityOfClass(Activity fromActivity, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(fromActivity, activityClass);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(2130772023, 2130772010);
    }


    /**
     * Returns true only when the stack exists and has no entries. After exitApp the null stack
     * reports false, not empty.
     */
    public boolean isEmpty(){
        if(activities!=null){
            if(activities.size()==0){
                return true;
            }
        }

        return false;
    }

    /**
     * Sends the current user's uid and hash plus the "onesuid" extra as query parameters. If the
     * response's is_expert flag is set, the response URL is opened through openUrl and the
     * callback gets onResult(false); otherwise it gets onResult(true). Transport failures (onFail)
     * and server errors (onPtError) both call onError. A non-null tag queues the request under
     * that tag.
     */
    public void checkExpertWithCallback(final Activity activity, final Intent wrappedIntent, Object tag, @NonNull final CheckExpertCallback callback) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        param.put("hash", UserInfoUtil.getUserInfo(activity).getHash());
        param.put("expert_uid", wrappedIntent.getStringExtra("onesuid"));
        String checkUrl = UrlBuilder.buildUrl(ApiUrls.checkExpertUrl, param);
        HttpRequest<CheckExpertBean> checkRequest = new HttpRequest<CheckExpertBean>(checkUrl, CheckExpertBean.class, new HttpCallback2<CheckExpertBean>(activity) {
            @Override
            public void onPtSucc(String url, CheckExpertBean data) {
                super.onPtSucc(url, data);

                // For a null response body neither onResult nor onError fires, so the callback
                // receives no call at all in that case.
                if(data == null) return;

                if(data.is_expert) {
                    Intent intent = new Intent();
                    intent.putExtra("urlpath", data.url);
                    openUrl(activity,intent);
                    callback.onResult(false);
                }else {
                    callback.onResult(true);
                }


            }

            @Override
            public void onFail(int which, String message) {
                super.onFail(which, message);
                callback.onError();
            }

            @Override
            public void onPtError(String url, Result.ErrorMsg msg) {
                super.onPtError(url, msg);
                callback.onError();
            }
        });

        if(tag == null) {
            RequestManager2.getInstance(activity).add(checkRequest);
        }else {
            RequestManager2.getInstance(activity).addWithTag(checkRequest, tag);
        }
    }


    /**
     * Sends the same request as checkExpertWithCallback, but listener.onDone runs only when
     * is_expert is false; an expert result opens the URL instead. Only onPtSucc is overridden, so
     * a null body, a failure or a server error leaves the listener uncalled.
     */
    public void checkExpert(final Activity activity, final Intent wrappedIntent, Object tag, @NonNull final CheckExpertListener listener) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", UserInfoUtil.getUserInfo(activity).getUid());
        param.put("hash", UserInfoUtil.getUserInfo(activity).getHash());
        param.put("expert_uid", wrappedIntent.getStringExtra("onesuid"));
        String checkUrl = UrlBuilder.buildUrl(ApiUrls.checkExpertUrl, param);
        HttpRequest<CheckExpertBean> checkRequest = new HttpRequest<CheckExpertBean>(checkUrl, CheckExpertBean.class, new HttpCallback2<CheckExpertBean>(activity) {
            @Override
            public void onPtSucc(String url, CheckExpertBean data) {
                super.onPtSucc(url, data);
                if(data == null) return;

                if(data.is_expert) {
                    Intent intent = new Intent();
                    intent.putExtra("urlpath", data.url);
                    openUrl(activity,intent);
                }else {
                    listener.onDone();
                }


            }
        });

        if(tag == null) {
            RequestManager2.getInstance(activity).add(checkRequest);
        }else {
            RequestManager2.getInstance(activity).addWithTag(checkRequest, tag);
        }
    }


    /**
     * Reads the target from the "urlpath" extra and returns without navigating if it is empty.
     * URLs containing any of the three listed host substrings open in BuyWapActivity, and
     * everything else opens in MMWebActivity. contains matches anywhere in the string, so a listed
     * host that appears in a query parameter also selects BuyWapActivity. The passed intent,
     * extras included, is reused as the launch intent.
     */
    public void openUrl(Activity context, Intent data) {
        String url = data.getStringExtra("urlpath");
        if(StringUtil.isEmpty(url)) return;
        if(url.contains("xiaoshuxiong.com")){
            data.setClass(context, BuyWapActivity.class);
        }else if(url.contains("mai.albevex.cn") || url.contains("van.albevex.cn/mai-wap")) {
            data.setClass(context, BuyWapActivity.class);
        }else {
            data.setClass(context, MMWebActivity.class);
        }

        context.startActivity(data);
        context.overridePendingTransition(2130772023, 2130772010);
    }

    /**
     * 跳转web界面，带返回结果
     */
    public void openMMWebForResult(Activity context, Intent data,int resultCode) {
        data.setClass(context, MMWebActivity.class);
        // The parameter named resultCode is passed as the request code, so context's
        // onActivityResult receives it as requestCode.
        context.startActivityForResult(data,resultCode);
        context.overridePendingTransition(2130772023, 2130772010);
    }

    public static interface CheckExpertListener {
        public void onDone();
    }

    public static interface CheckExpertCallback {
        /**
         * shouldContinue is false when the check has already opened the expert URL, and true when
         * the response did not mark the user as an expert.
         */
        public void onResult(boolean shouldContinue);
        public void onError();
    }

    /**
     * Removes the first entry equal to _activity wherever it sits in the stack, not only at the
     * top. An activity that is not present is ignored.
     */
    public void popActivity(Activity _activity) {
        if(activities != null && !activities.empty()) {
            activities.remove(_activity);
        }

    }

}
