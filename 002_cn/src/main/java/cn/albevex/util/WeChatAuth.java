/*
 * Coordinates WeChat OAuth login through static state shared with AccessTokenCallback,
 * RefreshTokenCallback and UserInfoCallback. A constructor must run first, because it sets the
 * context, the loading dialog and the registered IWXAPI that the static methods use.
 * sendAuthRequest sends a SendAuth request through the SDK. authorize takes the returned code and
 * chooses between the access-token request, a refresh, and a new consent request. Each request is
 * queued on RequestManager2 under the weixin tag with a callback that writes results back into
 * these fields.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.ApiRequest;
import cn.albevex.http.RequestManager2;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatAuth {
    public static String appId;
    public static String appSecret;

    public static IWXAPI api;
    public static LoadingDialog loadingDialog;
    static Context context;
    /**
     * Token and profile fields start empty and are overwritten by the callbacks after each
     * response. Because they are static, every instance and callback shares a single login at a
     * time.
     */
    public static String accessToken = "";
    public static String expiresIn = "";
    public static String refreshToken = "";
    public static String openId = "";
    public static String scope = "";
    public static String unionId = "";
    public static String nickname = "";
    public static int sex = 0;
    public static String language = "";
    public static String city = "";
    public static String province = "";
    public static String country = "";
    public static String headImgUrl = "";
    public static String code;

    public interface AuthCallback {
        void onAuthResult(String userInfo, String accessToken);
    }

    static AuthCallback callback;

    /**
     * Assigns static fields through this, so each new instance replaces the shared context, dialog
     * and API. This constructor leaves any earlier callback in place.
     */
    public WeChatAuth(Context ctx) {
        this.context = ctx;
        this.loadingDialog = new LoadingDialog(ctx);
        appId = ctx.getResources().getString(R.string.weixin_id);
        appSecret = ctx.getResources().getString(R.string.weixin_secret);
        if (appId == null) {
            appId = "YOUR_WECHAT_APP_ID";
        }
        if (appSecret == null) {
            appSecret = "YOUR_WECHAT_APP_SECRET";
        }
        // The API object is created and registered with the app id from resources before any
        // request can be sent.
        api = WXAPIFactory.createWXAPI(ctx, appId);
        api.registerApp(appId);
    }

    public WeChatAuth(Context ctx, AuthCallback callback) {
        this.context = ctx;
        // Same setup as the other constructor, but this one also replaces the shared AuthCallback.
        this.callback = callback;
        this.loadingDialog = new LoadingDialog(ctx);

        appId = ctx.getResources().getString(R.string.weixin_id);
        appSecret = ctx.getResources().getString(R.string.weixin_secret);
        if (appId == null) {
            appId = "YOUR_WECHAT_APP_ID";
        }
        if (appSecret == null) {
            appSecret = "YOUR_WECHAT_APP_SECRET";
        }
        api = WXAPIFactory.createWXAPI(ctx, appId);
        api.registerApp(appId);
    }

    public static void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // If no constructor has run, api is still null and no request is sent.
        if (api != null) {
            api.sendReq(req);
        }
    }

    public static boolean isWeChatReady() {
        boolean ready = false;
        // api is dereferenced without a null check, so a constructor must have run. Installation
        // is checked before API support, and each failure shows its own toast and returns false.
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(context, "你还没有安装微信");
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtil.show(context, "你安装的微信版本不支持当前API");
        } else {
            ready = true;
        }

        return ready;
    }

    public static void authorize(String code) {
        if (code != null) {
            WeChatAuth.code = code;
            // The branch depends on the age of the stored wx_oauth_time. Within the access-token
            // window the code is exchanged for a token. Within the refresh window the stored
            // refresh token is used. Otherwise the user is sent through consent again. A null code
            // does nothing.
            if (isAccessTokenValid()) {
                requestAccessToken();
            } else if (isRefreshTokenValid()) {
                refreshAccessToken();
            } else {//登录授权已经过期，需要重新授权
                ToastUtil.show(context, "授权已过期，请重新授权！");
                sendAuthRequest();
            }
        }
    }


    public static boolean isAccessTokenValid() {
        boolean valid;
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String tokenCreatedTime = "";
        try {
            tokenCreatedTime = PreferenceUtils.getString(context, "wx_oauth_time");
        } catch (Exception e) {
        }

        // A missing or empty timestamp counts as not valid. A non-numeric one leaves
        // createdSeconds at 0, so the age is measured from the epoch and the check fails.
        if (tokenCreatedTime != null && !"".equals(tokenCreatedTime) && !tokenCreatedTime.isEmpty()) {
            long createdSeconds = 0;
            try {
                createdSeconds = Long.parseLong(tokenCreatedTime);
            } catch (Exception e) {
            }
            // Integer division truncates, so validity lasts until three full hours have passed:
            // 10,799 seconds give 2 hours and true, while 10,800 give 3 and false.
            int createdHours = (int) ((currentTimeSeconds - createdSeconds) / 3600);
            valid = (createdHours <= 2);//access_token 失效时长2小时
        } else {
            valid = false;
        }
        return valid;
    }

    public static boolean isRefreshTokenValid() {
        boolean valid;
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String tokenCreatedTime = "";
        try {
            tokenCreatedTime = PreferenceUtils.getString(context, "wx_oauth_time");
        } catch (Exception e) {
        }

        // Only null is rejected here. An empty or non-numeric string fails to parse, leaves
        // createdSeconds at 0, and so gives an age far beyond 30 days, which also yields false.
        if (tokenCreatedTime != null) {
            long createdSeconds = 0;
            try {
                createdSeconds = Long.parseLong(tokenCreatedTime);
            } catch (Exception e) {
            }
            // The age is counted in whole days and truncated, so 30 days and 23 hours still counts
            // as 30 and is valid, while 31 full days is not.
            int createdHours = (int) ((currentTimeSeconds - createdSeconds) / 3600 / 24);
            valid = (createdHours <= 30);
        } else {
            valid = false;
        }
        return valid;
    }

    private static void requestAccessToken() {
        // AccessTokenCallback dismisses this dialog when it handles a successful response.
        loadingDialog.show();
        loadingDialog.hideSoftInput("操作中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        params.put("t", "" + System.currentTimeMillis() / 1000);

        String url = StringUtils.buildUrl(ApiConstants.URL_WX_ACCESS_TOKEN, params);
        ApiRequest<String> request = new ApiRequest<String>(url, String.class, new AccessTokenCallback(context));
        request.setNeedLogin(true);
        RequestManager2.getInstance(context).addWithTag(request, "weixin");
    }

    static void requestUserInfo() {
        loadingDialog.show();
        loadingDialog.hideSoftInput("操作中...");
        Map<String, String> params = new HashMap<String, String>();
        // Uses the accessToken and openId stored by the token callbacks, so this must follow a
        // token or refresh response that set them.
        params.put("access_token", accessToken);
        params.put("openid", openId);
        params.put("t", "" + System.currentTimeMillis() / 1000);

        String url = StringUtils.buildUrl(ApiConstants.URL_WX_USER_INFO, params);
        ApiRequest<String> request = new ApiRequest<String>(url, String.class, new UserInfoCallback(context));
        request.setNeedLogin(true);
        RequestManager2.getInstance(context).addWithTag(request, "weixin");
    }


    private static void refreshAccessToken() {
        loadingDialog.show();
        loadingDialog.hideSoftInput("操作中...");
        Map<String, String> params = new HashMap<String, String>();
        // The refresh request sends the app id and the stored refresh token, with no secret or
        // code. RefreshTokenCallback handles the reply and dismisses the dialog when the network
        // call completes.
        params.put("appid", appId);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        params.put("t", "" + System.currentTimeMillis() / 1000);

        String url = StringUtils.buildUrl(ApiConstants.URL_WX_REFRESH_TOKEN, params);
        ApiRequest<String> request = new ApiRequest<String>(url, String.class, new RefreshTokenCallback(context));
        request.setNeedLogin(true);
        RequestManager2.getInstance(context).addWithTag(request, "weixin");
    }
}
