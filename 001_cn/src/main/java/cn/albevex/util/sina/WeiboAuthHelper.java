/*
 * Runs Weibo OAuth login for an activity. login first makes sure SDK registration has succeeded
 * and only then starts authorization; the host passes its activity result to handleAuthCallback so
 * the SDK can finish the flow. The activity is held weakly, and login and handleAuthCallback
 * return early once it has been collected. A valid token goes to the caller's callback, while an
 * invalid token, an error or a cancel only shows a toast.
 */
package cn.albevex.util.sina;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import cn.albevex.R;
import cn.albevex.util.ToastUtil;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;

import java.lang.ref.WeakReference;

public class WeiboAuthHelper {

    public interface AuthCallback {
        void onComplete(Oauth2AccessToken token);
    }

    private final IWBAPI wbApi;
    private final WeakReference<Activity> activityRef;

    public WeiboAuthHelper(Activity activity) {
        this.wbApi = WeiboSdkInitializer.createApi(activity);

        activityRef = new WeakReference<>(activity);
    }

    private void authorize(@NonNull final Activity activity, @Nullable final AuthCallback callback) {
        wbApi.authorize(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken token) {
                // A null token or one whose session is not valid counts as failure, so the
                // callback only receives a usable token; with no callback a success is simply
                // dropped.
                if (token != null && token.isSessionValid()) {
                    if (callback != null) {
                        callback.onComplete(token);
                    }
                } else {
                    showToast(R.string.authorize_failed);
                }
            }

            @Override
            public void onError(UiError uiError) {
                showToast(R.string.authorize_failed);
            }

            @Override
            public void onCancel() {
                showToast(R.string.authorize_cancel);
            }
        });
    }

    private void showToast(@StringRes int resId) {
        // Toasts are skipped once the activity is gone, because its resources are needed to
        // resolve the string.
        final Activity activity = activityRef.get();
        if (activity != null) {
            ToastUtil.showText(activity.getString(resId));
        }
    }

    public void login(@Nullable final AuthCallback callback) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // If a registration is already pending, initSdk returns without calling back, so a login
        // made in that window starts no authorization.
        WeiboSdkInitializer.initSdk(activity, wbApi, new SdkListener() {
            @Override
            public void onInitSuccess() {
                authorize(activity, callback);
            }

            @Override
            public void onInitFailure(Exception e) {
            }
        });
    }

    /**
     * @see IWBAPI#isWBAppInstalled()
     */
    public boolean isWbAppInstalled() {
        return wbApi.isWBAppInstalled();
    }

    public void handleAuthCallback(int requestCode, int resultCode, @Nullable Intent data) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        wbApi.authorizeCallback(activity, requestCode, resultCode, data);
    }
}
