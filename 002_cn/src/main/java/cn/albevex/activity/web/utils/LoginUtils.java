/*
 * Loads pages into a WebView so that a user logged in to the app arrives already signed in on the
 * web side. loadUrl fetches a short-lived code from the token API when none is held, wraps the
 * target URL in a signed session-setting URL that carries the code, and loads it. The host must
 * call onPageFinished after each page. That checks the session cookie once, drops the code if the
 * cookie is missing, then injects a script that passes the code to the page's loginForMmqCode
 * function. Pages can ask for a login by navigating to the intercept scheme, which the host routes
 * through isIntercept and onIntercept to fetch a fresh code and inject the script again.
 */
package cn.albevex.activity.web.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.android.sdk.security.Encrypt2;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.HttpRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.PassportLoader;
import cn.albevex.util.StringUtil;
import cn.albevex.util.UserSession;

import com.android.volley.VolleyError;

import java.util.HashMap;

public class LoginUtils {
    private static final String TAG = "LoginUtils";
    private Context mContext;
    private WebView mWebView;

    /**
     * Set on the first onPageFinished, so the cookie check runs only once per instance and later
     * pages never clear mCode.
     */
    private boolean hasCheckedLoginSuccess;

    private static final String URL = "http://passport.portal.example/appapi/setWebViewSession";
    private static final String INTERCEPT_URL = "q://loginwap";
    private static final String JS_OBJECT = "android";
    private static final String KEY_COOKIE = "app_passport_login_sid";

    private String mOriginUrl;
    /**
     * Either mOriginUrl itself or the wrapped session URL; the cookie lookup in checkLoginSuccess
     * reads cookies for this URL.
     */
    private String mFinalUrl;
    private Object mVolleyTag;
    LoadingDialog mLoadDialog;


    private LoginWapInterface mLoginWapInterface;

    public LoginUtils(Context context, WebView webView, Object tag) {
        mContext = context;
        mWebView = webView;
        mVolleyTag = tag;

        mLoginWapInterface = new LoginWapInterface();
        // Registered as "android" to match the window.android calls in the script built by loadJs.
        mWebView.addJavascriptInterface(mLoginWapInterface, JS_OBJECT);
    }

    /**
     * Static, so all instances share one code; empty means it has not been fetched yet or has been
     * cleared.
     */
    public static String mCode;

    public void loadUrl(String url) {
        mOriginUrl = url;
        // getCode calls back when logged out, on success and on failure, so the page loads on
        // every path, wrapped only if a code was obtained.
        if (TextUtils.isEmpty(mCode)) {
            getCode(new Callback() {
                @Override
                public void onFinish() {
                    loadUrlInternal();
                }
            });
        } else {
            loadUrlInternal();
        }
    }

    interface Callback {
        public void onFinish();
    }

    private void getCode(final Callback callback) {
        if (!isLogin()) {
            // With no code, buildUrl returns the original URL unchanged.
            mCode = null;
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        if(mLoadDialog==null) mLoadDialog = new LoadingDialog(mContext);
        mLoadDialog.show();
        HashMap<String, Object> signParams = new HashMap<String, Object>();
        signParams.put("hash", UserSession.getInstance(mContext).getHash());
        signParams.put("uid", UserSession.getInstance(mContext).getUid());
        signParams.put("key", "android");
        signParams.put("ver", AppInfoHelper.getInstance(mContext).getVersionName());
        signParams.put("deviceid", DeviceInfo.getInstance(mContext).getDeviceId());
        // The signature is computed over the other parameters before "sign" itself is added to the
        // map.
        String sign = Encrypt2.genToken(signParams, 1, 9);
        signParams.put("sign", sign);
        String signedUrl = StringUtil.buildSignedUrl(ApiUrls.GET_TOKEN, signParams);
        HttpRequest<GetTokenResponse> resquest = new HttpRequest<GetTokenResponse>(signedUrl, GetTokenResponse.class) {
            @Override
            protected void onSuccess(GetTokenResponse response) {
                super.onSuccess(response);
                // A response without result leaves mCode as it was.
                if (response.result != null) {
                    mCode = response.result.code;
                    setAlarm(response);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }

            protected void setAlarm(GetTokenResponse response) {
                if (!TextUtils.isEmpty(mCode)) {
                    AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(mContext.ALARM_SERVICE);
                    Intent intent = new Intent(mContext, ClearCodeReceiver.class);
                    // A fixed request code with the same intent matches the same PendingIntent, so
                    // each new set replaces the previous alarm instead of adding one.
                    PendingIntent sender = PendingIntent.getBroadcast(mContext, 1000, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Schedule the alarm!
                    long triggerTime = System.currentTimeMillis() + (response.result.cache_time - 60) * 1000;
                    // 60 表示 60秒的偏差
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
                }
            }

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
                if (callback != null) {
                    callback.onFinish();
                }
            }
            @Override
            protected void onFinish() {
                super.onFinish();
                // Runs after either success or failure, so the dialog shown in getCode is always
                // dismissed.
                mLoadDialog.dismiss();
            }
        };
        resquest.setShowToastOnUnexpected(false);
        RequestManager2.getInstance().addWithTag(resquest, mVolleyTag);
    }

    final void loadUrlInternal() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        // mCode is read here, after any fetch has finished.
        mFinalUrl = buildUrl();
        PassportLoader.loadUrlWithHeaders(mWebView, null, mFinalUrl);
    }

    private String buildUrl() {
        String finalUrl;
        if (TextUtils.isEmpty(mCode)) {
            finalUrl = mOriginUrl;
        } else {
            HashMap<String, Object> signParams = new HashMap<String, Object>();
            signParams.put("key", "android");
            signParams.put("app_code", mCode);
            signParams.put("auto_header", "1");
            signParams.put("header_url", mOriginUrl);
            // The signed values are the same four that are appended as query parameters below.
            String sign = Encrypt2.genToken(signParams, 1, 9);
            finalUrl = Uri.parse(URL).buildUpon().appendQueryParameter("key", "android").appendQueryParameter("sign", sign).appendQueryParameter("app_code", mCode)
                    .appendQueryParameter("auto_header", "1").appendQueryParameter("header_url", mOriginUrl).build().toString();
        }
        return finalUrl;
    }

    public void onPageFinished() {
        checkLoginSuccess();
        loadJs();
    }

    private void checkLoginSuccess() {
        if (!hasCheckedLoginSuccess) {
            hasCheckedLoginSuccess = true;
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(mFinalUrl);
            if (cookie != null) {
                // Any cookie item that contains the key name counts as logged in; the value is not
                // checked.
                for (String item : cookie.split(";")) {
                    if (item == null) {
                        continue;
                    }
                    if (item.contains(KEY_COOKIE)) {
                        Log.d(TAG, "checkLoginSuccess: true");
                        return;
                    }
                }
            }
            mCode = null;// 如果找不到就置空
        }
    }

    final void loadJs() {
        // The script runs only while a code exists and no earlier injection has reported success,
        // so reloads after a success do not repeat the login call.
        if (!TextUtils.isEmpty(mCode) && !mLoginWapInterface.isLoginForMmqCodeDefined()) {
            // The code is placed inside a single-quoted JS string. The catch reports back when the
            // page has no loginForMmqCode function.
            String js = "function(){try{loginForMmqCode('" + mCode + "',1);window.android.onLoginForMmqCodeSuccess();}catch(e){window.android.onLoginForMmqCodeNotDefined();}}";
            mWebView.loadUrl("javascript:(" + js + ")()");
        }
    }

    public boolean isIntercept(String url) {
        // Subclasses can override needLoginWap to stop intercepting.
        return needLoginWap() && url != null && url.startsWith(INTERCEPT_URL);
    }

    public void onIntercept() {
        // The flag is reset so that loadJs injects again once the fresh code arrives.
        mLoginWapInterface.setLoginForMmqCodeDefined(false);
        if (isLogin()) {
            getCode(new Callback() {
                @Override
                public void onFinish() {
                    loadJs();
                }
            });
        } else {
            toLogin();
        }
    }

    private void toLogin() {
    }

    protected boolean needLoginWap() {
        return true;
    }

    public boolean isLogin() {
        // Logged in means UserSession holds a non-empty uid.
        return !StringUtil.isEmpty(UserSession.getInstance(mContext).getUid());
    }

}
