/*
 * Keeps a web view's passport login state in step with the app's signed-in user. Static state
 * holds a short-lived login code (sCodeBean) and the server-issued cookie list (sCookieResult).
 * That list is mirrored into preferences under set_cookies_histories and into CookieManager.
 * Before a page loads, loadUrl checks the user and the cookies and fetches fresh cookies when
 * needed. After a page finishes, or when a login link is intercepted, the code is fetched if it is
 * stale and then injected into the page by script. Both fetches encrypt their parameters through
 * PassportUtils, queue the request on RequestManager2, and report back through listener callbacks.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.activity.web.bean.CookieBean;
import cn.albevex.activity.web.bean.CookieResultBean;
import cn.albevex.bean.CodeBean;
import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.passport.AesKeyBean;
import cn.albevex.http.passport.CookiesResult;
import cn.albevex.http.passport.EncryptionCallback;
import cn.albevex.http.passport.PassportReqBean;
import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.request.PassportRequest;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.MMApplication;
import cn.albevex.util.StringUtil;
import cn.albevex.util.TimeUtil2;
import cn.albevex.util.preference.UserInfoUtil;

import app.netlog.config.DnsResolver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X5WebViewLoginUtils {

    /**
     * Name of the window object that the injected script calls back on.
     */
    private static final String JS_OBJECT = "LoginUtils";


    /**
     * 私有属性
     */
    private static final String TAG = "LoginUtils";

    // 登录拦截
    private static final String INTERCEPT_URL = "q://loginwap";

    private static final String URL = "https://passport.example/appapi/setWebViewSession";


    private Context mContext;
    private Object mVolleyTag;
    private WebView mWebView;

    /**
     * Kept so that the asynchronous cookie refresh can load the URL that was asked for last.
     */
    private String mOriginUrl;

    /**
     * Makes sure the login code is injected at most once per instance.
     */
    private boolean mLoadedJs = false;


    /**
     * 获取用户登录 CODE
     */
    public static String mCode;


    public static final int WAP_LOGIN_RESULT = 136;


    /**
     * Refreshes cookies in the background, with no listener, when the stored set fails
     * isCookieInvalid.
     */
    public static void checkCookies() {
        if (isCookieInvalid()) {
            reqPassportCookies(MMApplication.getAppContext(), null, null);
        }
    }

    /**
     * Drops the code and wipes every web cookie along with the saved cookie history.
     */
    public static void clearCode() {
        sCodeBean = null;
        setCookiesNull();
    }

    /**
     * Reads one cookie from CookieManager by splitting the cookie text on ; and each pair on its
     * first =, trimming only the name. For a=1; xkey=ab=c and key xkey the result is ab=c, and a
     * missing cookie gives an empty string.
     */
    public static String getCookieByKey(String url, String key) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(key)) {
            return "";
        }
        String value = "";
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            String[] pairs = cookies.split(";");
            String[] pair;
            for (String pairString : pairs) {
                if (null != pairString && (pair = pairString.split("=", 2)) != null) {
                    if (pair.length > 0 && pair[0] != null && key.equals(pair[0].trim())) {
                        value = pair[1];
                        break;
                    }
                }
            }
        }
        return value;
    }

    private static final String KEY_COOKIE = "app_passport_login_sid";

    /**
     * Last login code from the server. It is null when none has been fetched or after it was found
     * invalid.
     */
    public static CodeBean sCodeBean;

    /**
     * Fills the in-memory list from the saved history on first use. A missing or unreadable
     * history yields an empty list, and later calls return that list without reading the history
     * again.
     */
    public static List<CookieBean> getCookies() {
        List<CookieBean> cookies = sCookieResult.getCookies();
        if (cookies == null) {
            cookies = getSetCookiesHistories();
            sCookieResult.setCookies(cookies);
        }
        return cookies;
    }

    public static String getPassportCode() {
        return (sCodeBean == null) ? null : sCodeBean.getCode();
    }

    /**
     * Parses the saved JSON of the last server cookie list. Blank or malformed JSON gives an empty
     * list.
     */
    private static List<CookieBean> getSetCookiesHistories() {
        Gson gson = new Gson();
        String json = TimeUtil2.getInstance().getString("set_cookies_histories");
        if (!StringUtil.isBlank(json)) {
            try {
                List<CookieBean> cookies = gson.fromJson(json,
                        new TypeToken<List<CookieBean>>() {
                        }.getType());
                return cookies;
            } catch (Exception e) {

            }
        }
        return new ArrayList<>();
    }

    /**
     * The code counts as invalid when it is missing, when it is empty, or when expires_in has
     * passed, and the last two cases also drop sCodeBean. expires_in is multiplied by 1000 before
     * it is compared with the current time, e.g. 500 becomes 500000.
     */
    private static boolean isCodeInvalid() {
        if (sCodeBean == null) {
            return true;
        }
        if (TextUtils.isEmpty(sCodeBean.getCode())) {
            sCodeBean = null;
            return true;
        }
        if (TimeUtil2.getCurrentTime() > (sCodeBean.getExpires_in() * 1000L)) {
            sCodeBean = null;
            return true;
        }
        return false;
    }

    public static final String KEY_PASSPORT_COOKIE = "xkey";
    /**
     * Holds the cookie list and the start time of the latest cookie request, which is used to
     * discard older responses.
     */
    public static CookieResultBean sCookieResult = new CookieResultBean();

    /**
     * Only the xkey cookie decides the result. Its expire field, multiplied by 1000, must not have
     * passed, and CookieManager must still hold the same value for its domain. An unparsable
     * expire, a lapsed one or a mismatch wipes all cookies. A list without xkey counts as invalid
     * but is left as it is.
     */
    private static boolean isCookieInvalid() {
        List<CookieBean> cookies = getCookies();
        if (cookies == null || cookies.size() == 0) {
            return true;
        }
        for (CookieBean cookieBean : cookies) {
            if (KEY_PASSPORT_COOKIE.equals(cookieBean.getName())) {
                long expire = 0;
                try {
                    expire = Long.parseLong(cookieBean.getExpire());
                } catch (Exception e) {
                    setCookiesNull();
                    return true;
                }
                if (TimeUtil2.getCurrentTime() > (expire * 1000)) {
                    setCookiesNull();
                    return true;
                }
                String value = getCookieByKey(cookieBean.getDomain(), cookieBean.getName());
                if (StringUtil.isEmpty(value) || !value.equals(cookieBean.getValue())) {
                    setCookiesNull();
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the code in an immediately invoked script that calls the page's loginForMmqCode with
     * it. The script then reports success back through the LoginUtils object, or reports the
     * not-defined case if the call throws. mLoadedJs is set only after the load call returns, so a
     * failed attempt can be retried.
     */
    private void loadJs() {
        if (mLoadedJs) {
            return;
        }
        // Without a code nothing is injected and the flag stays false.
        String code = getPassportCode();
        if (!TextUtils.isEmpty(code)) {
            String js = "function(){" +
                    "try{" +
                    "loginForMmqCode('" + code + "',1);" +
                    "window." + JS_OBJECT + ".onLoginForMmqCodeSuccess();" +
                    "}catch(e){" +
                    "window." + JS_OBJECT + ".onLoginForMmqCodeNotDefined();" +
                    "}" +
                    "}";
            try {
                WebUtil.load(mWebView, "(" + js + ")()");
                mLoadedJs = true;
            } catch (Exception e) {

            }
        }
    }

    /**
     * The user counts as logged in when the stored user info has a non-blank uid.
     */
    public boolean isLogin() {
        return !StringUtil.isBlank(UserInfoUtil.getUserInfo(mContext).getUid());
    }


    public static void loadUrl(WebView webView, String url) {
        loadUrl(webView, null, url);
    }


    /**
     * A null web view does nothing. A null header map is replaced by a new one, so the Mama-App
     * header carrying ApiUrls.userAgent can always be added after DnsResolver.rewriteUrl has been
     * given the map. A malformed URL throws inside the try, and the exception is only printed.
     */
    public static void loadUrl(WebView webView, Map<String, String> header, String url) {
        if (webView == null) {
            return;
        }
        try {
            URL getUrl = new URL(url);
            if (header == null) {
                header = new HashMap<>();
            }
            url = DnsResolver.rewriteUrl(getUrl, (HashMap<String, String>) header).toString();
            header.put("Mama-App", ApiUrls.userAgent);
            webView.loadUrl(url, header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public X5WebViewLoginUtils(Context context, WebView webView, Object volleyTag) {
        mContext = context;
        mWebView = webView;
        mVolleyTag = volleyTag;
    }



    public boolean isIntercept(String url) {
        return needLoginWap() && url != null && url.startsWith(INTERCEPT_URL);
    }

    protected boolean needLoginWap() {
        return true;
    }

    /**
     * Injects the code after a page loads, fetching a fresh code first when the held one is
     * invalid. loadJs itself does nothing if a code was already injected or none was obtained.
     */
    public void onPageFinished() {
        if (isCodeInvalid()) {
            reqPassportCode(mContext,
                    new CodeReqListener() {
                        @Override
                        public void onReqFinish() {
                            loadJs();
                        }
                    },null);
        } else {
            loadJs();
        }
    }

    /**
     * Handles an intercepted login link. A logged-in user gets the code injected as in
     * onPageFinished, and anyone else is sent to the callback to start login.
     */
    public void onIntercept(final LoginCallback callback) {
        if (isLogin()) {
            if (isCodeInvalid()) {
                reqPassportCode(mContext,
                        new CodeReqListener() {
                            @Override
                            public void onReqFinish() {
                                loadJs();
                            }
                        },null);
            } else {
                loadJs();
            }
        } else {
            if (callback != null) {
                callback.toLogin();
            }
        }
    }



    /**
     * Entry point for page loads. A user who is not logged in has the code and cookies cleared
     * before the load. A logged-in user with invalid cookies gets new ones fetched, and the page
     * loads when the request ends, whatever its outcome. Otherwise the held cookies are pushed
     * into CookieManager again and the page loads at once.
     */
    public void loadUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        mOriginUrl = url;
        if (!isLogin()) {
            clearCode();
            loadUrl(mWebView, null, mOriginUrl);
        } else {
            if (isCookieInvalid()) {
                reqPassportCookies(mContext,
                        new CookiesReqListener() {
                            @Override
                            public void onReqFinish() {
                                loadUrl(mWebView, null, mOriginUrl);
                            }
                        },mVolleyTag);
            } else {
                synCookies(mContext, sCookieResult.getCookies());
                loadUrl(mWebView, null, mOriginUrl);
            }
        }
    }

    abstract interface Callback {
        void onFinish();
    }

    /**
     * Asks the passport server to sync a login session and stores the cookies it returns. Users
     * without a uid or hash get the listener called straight away. The parameters are encrypted
     * first, and the request is queued under the mVolley tag. Every path that gets past encryption
     * calls the listener.
     */
    public static void reqPassportCookies(final Context context, final CookiesReqListener callback, Object mVolley) {
        final UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
        if (StringUtil.isBlank(userInfo.getUid()) || StringUtil.isEmpty(userInfo.getHash())) {
            if (callback != null) {
                callback.onReqFinish();
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();

        params.put("operation", "syncLoginSession");



        PassportUtils.genCiphertext(context, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(final AesKeyBean encrypkeyBean, String paramData) {
                if (encrypkeyBean == null || paramData == null) {
                    if (callback != null) {
                        callback.onReqFinish();
                    }
                    return;
                }

                // Stamps this request. A later request overwrites the stamp, and onPtSucc then
                // drops this older response instead of saving its cookies.
                final long currTime = TimeUtil2.getCurrentTime();
                sCookieResult.setCurrentTime(currTime);

                // Old cookies are wiped before the request is sent, so a failed request leaves no
                // cookies set.
                setCookiesNull();

                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);
                HttpCallback callbackObj = new HttpCallback<CookiesResult>(context, encrypkeyBean.getKey(),
                        CookiesResult.class) {

                    @Override
                    public void onFail(int failCode, String errorStr) {
                        super.onFail(failCode, errorStr);
                        if (callback != null) {
                            callback.onReqFinish();
                        }
                    }

                    @Override
                    public void onPtError(String errorCode, Result.ErrorMsg message) {
                        super.onPtError(errorCode, message);
                        if (callback != null) {
                            callback.onReqFinish();
                        }
                    }

                    @Override
                    public void onPtSucc(String showErr, CookiesResult result) {
                        if (result != null) {
                            // A newer cookie request has started since this one, so control is
                            // handed back without touching any state.
                            if (sCookieResult.getCurrentTime() != currTime) {
                                if (callback != null) {
                                    callback.onReqFinish();
                                }
                                return;
                            } else {
                                Gson gson = new Gson();
                                // The in-memory list, CookieManager and the saved history all
                                // receive the same list.
                                sCookieResult.setCookies(result.getCookie_list());
                                synCookies(context, result.getCookie_list());
                                TimeUtil2.getInstance().putString("set_cookies_histories", gson.toJson(result.getCookie_list()));
                            }
                        }
                        if (callback != null) {
                            callback.onReqFinish();
                        }
                    }


                };
                PassportRequest request = new PassportRequest(url, paramData, PassportReqBean.class,
                        callbackObj);
                RequestManager2.getInstance(context).addRequest(request, mVolley);
            }
        });
    }

    /**
     * Creates the sync manager before using CookieManager, removes every web cookie, and clears
     * both the in-memory list and the saved history. Any exception is only printed.
     */
    public static void setCookiesNull() {
        try {
            CookieSyncManager.createInstance(MMApplication.getAppContext());
            CookieManager.getInstance().removeAllCookie();
            sCookieResult.setCookies(null);
            TimeUtil2.getInstance().putString("set_cookies_histories", "");

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sets name=value for each entry under its domain. The list must not be null.
     */
    public static void synCookies(Context context, List<CookieBean> cookieBeanList) {
        CookieManager cookieManager = CookieManager.getInstance();

        for (CookieBean bean : cookieBeanList) {
            String cookieString = bean.getName() + "=" + bean.getValue();

            cookieManager.setCookie(bean.getDomain(), cookieString);

        }

    }


    public static void reqPassportCode(Context context, CodeReqListener callback) {
        reqPassportCode(context, callback, null);
    }

    /**
     * Fetches a short-lived login code with the uid and hash through the same encrypted passport
     * call. Missing credentials clear sCodeBean and call the listener at once.
     */
    public static void reqPassportCode(final Context context, final CodeReqListener callback, final Object mVolley) {
        UserInfoUtil userInfo = UserInfoUtil.getUserInfo(context);
        if (StringUtil.isBlank(userInfo.getUid()) || StringUtil.isEmpty(userInfo.getHash())) {
            sCodeBean = null;
            if (callback != null) {
                callback.onReqFinish();
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        params.put("hash", userInfo.getHash());

        params.put("operation", "getToken");


        PassportUtils.genCiphertext(context, params, new EncryptionCallback() {
            @Override
            public void onGenCiphertextFinish(final AesKeyBean encrypkeyBean, String paramData) {
                if (encrypkeyBean == null || paramData == null) {
                    return;
                }
                String url = UrlBuilder.buildUrl(ApiUrls.indexUrl);

                HttpCallback callbackObj = new HttpCallback<CodeBean>(context, encrypkeyBean.getKey(),
                        CodeBean.class) {

                    @Override
                    public void onFail(int failCode, String errorStr) {
                        super.onFail(failCode, errorStr);
                        if (callback != null) {
                            callback.onReqFinish();
                        }
                    }

                    @Override
                    public void onPtError(String errorCode, Result.ErrorMsg message) {
                        super.onPtError(errorCode, message);
                        if (callback != null) {
                            callback.onReqFinish();
                        }
                    }

                    @Override
                    public void onPtSucc(String showErr, CodeBean result) {

                        // A null result also clears the held code.
                        sCodeBean = result;
                        if (sCodeBean != null) {
                            // Records the offset between local seconds and the server's
                            // current_time, e.g. local 1000 and server 990 give 10.
                            sCodeBean.setTimeErrand((new Date().getTime() / 1000L) - sCodeBean.getCurrent_time());
                        }
                        if (callback != null) {
                            callback.onReqFinish();
                        }

                    }


                };

                PassportRequest request = new PassportRequest(url, paramData, PassportReqBean.class,
                        callbackObj);
                RequestManager2.getInstance(context).addRequest(request, mVolley);

            }
        });

    }




    /**
     * Implemented by callers to open the login screen when an intercepted link needs a signed-in
     * user.
     */
    public interface LoginCallback {
        public void toLogin();
    }

    public interface CookiesReqListener {
        public void onReqFinish();
    }

    public interface CodeReqListener {
        public void onReqFinish();
    }

}
