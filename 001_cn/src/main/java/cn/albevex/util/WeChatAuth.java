/*
 * Runs a WeChat login over static shared state. A constructor stores the context, builds the
 * loading dialog and registers the app id with the WeChat SDK, and it must run before the static
 * methods, which read those fields. login takes the code from WeChat and, by the age of the saved
 * "wx_oauth_time" preference, either exchanges the code for a token, refreshes the token, or asks
 * for authorization again. A token response with both a token and an openid leads to
 * fetchUserInfo, which fills the profile fields and hands the raw JSON and the token to the
 * callback. Each request shows the dialog, is queued in RequestManager2 under the "weixin" tag,
 * and hides the dialog on finish if the Activity is still alive.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.request.BaseGsonRequest;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信获取信息授权类，首先app端获取 code，
 * 将code传入本类中，进行下一步操作；
 * code --- access_token --- openid和标识用户的unionid
 */
public class WeChatAuth {

    /**
     * All state is static, so a new WeChatAuth replaces the context, dialog and SDK handle used by
     * requests still in flight, and also the callback when one is given.
     */
    public static IWXAPI wxApi;
    static Context appContext;
    /**
     * Set only by the two-argument constructor; while it is null, user info is fetched but not
     * delivered.
     */
    static UserInfoCallback callback;

    public static String authCode;      //微信端获取到的code，用以请求access_token
    /**
     * The token and profile fields start empty and are overwritten by each parsed response.
     * optString gives "" for a missing key, but a parse failure in fetchUserInfo sets openId and
     * unionId to null.
     */
    public static String accessToken = "";
    public static String expiresIn = "";    //access_token 的生命周期
    public static String refreshToken = "";
    public static String openId = "";
    public static String scope = "";
    public static String unionId = "";
    public static String nickname = "";
    public static int sex;
    public static String language = "";
    public static String city = "";
    public static String province = "";
    public static String country = "";
    public static String headImgUrl = "";

    public static String appId;
    public static String appSecret;
    public static LoadingDialog loadingDialog;

    public WeChatAuth(Context context) {
        init(context);
    }

    public WeChatAuth(Context context, UserInfoCallback callback) {
        init(context);
        WeChatAuth.callback = callback;
    }

    /**
     * appContext is later cast to Activity inside the request callbacks, so the context passed
     * here should be an Activity.
     */
    private void init(Context context) {
        appContext = context;
        loadingDialog = new LoadingDialog(context);

        /** 获取资源中 appid 、appsecret**/
        appId = context.getResources().getString(R.string.wechat_appid);
        appSecret = context.getResources().getString(R.string.wechat_appsecret);
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
    }

    /**
     * 请求access_token
     */
    private static void requestAccessToken() {
        loadingDialog.show();
        loadingDialog.setLoadingText("操作中...");
        // Sends appid, secret, the stored authCode, grant_type "authorization_code" and a "t"
        // timestamp in seconds, all built into the request URL.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("code", authCode);
        params.put("grant_type", "authorization_code");
        params.put("t", "" + System.currentTimeMillis() / 1000);
        String url = StringUtil.buildUrl(ApiUrls.weixinAccessTokenUrl, params);

        BaseGsonRequest request = new BaseGsonRequest(url, String.class) {

            @Override
            protected void onFailure(VolleyError error) {
                super.onFailure(error);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The dismiss is skipped once the Activity is finishing, since the dialog belongs
                // to that Activity's window.
                if (appContext != null && !((Activity) appContext).isFinishing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull Object body) {
                super.onSuccess(body);
                if (body != null) {
                    JSONObject json = null;
                    try {
                        // If the body is not valid JSON, json stays null and the token fields keep
                        // their earlier values.
                        json = new JSONObject((String) body);
                        accessToken = json.optString("access_token");
                        expiresIn = json.optString("expires_in");
                        refreshToken = json.optString("refresh_token");
                        openId = json.optString("openid");
                        scope = json.optString("scope");
                    } catch (JSONException e) {
                    }

                    // 填到缓存中
                    if (accessToken != null && !accessToken.isEmpty() && openId != null && !openId.isEmpty()) {
                        // The four token values are cached only when both access_token and openid
                        // are non-empty; expires_in is stored as text.
                        PrefUtil.putString(appContext, "wx_access_Token", accessToken);
                        PrefUtil.putString(appContext, "wx_openid", openId);
                        PrefUtil.putString(appContext, "wx_expires_in", "" + expiresIn);
                        PrefUtil.putString(appContext, "wx_refresh_token", refreshToken);

                        // access_token 该次有效，进行请求下一步操作
                        fetchUserInfo();
                    } else {    //登录失败
                        // On failure, the toast shows the server's "errmsg", which is "" when the
                        // response has no such key.
                        if (json != null) {
                            try {
                                String tip = json.optString("errmsg");
                                ToastUtil.show(appContext, tip);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        };
        RequestManager2.getInstance(appContext).add(request, "weixin");
    }

    /**
     * 请求用户信息
     */
    static void fetchUserInfo() {
        // Relies on accessToken and openId from an earlier token response, and sends them with a
        // "t" timestamp in seconds.
        loadingDialog.show();
        loadingDialog.setLoadingText("操作中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", accessToken);
        params.put("openid", openId);
        params.put("t", "" + System.currentTimeMillis() / 1000);
        String url = StringUtil.buildUrl(ApiUrls.weixinUserInfoUrl, params);

        BaseGsonRequest request = new BaseGsonRequest(url, String.class) {

            @Override
            protected void onFinish() {
                super.onFinish();
                if (appContext != null && !((Activity) appContext).isFinishing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull Object body) {
                super.onSuccess(body);
                if (body != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject((String) body);
                        openId = json.optString("openid");
                        unionId = json.optString("unionid");
                        nickname = json.optString("nickname");
                        // optInt gives 0 when "sex" is missing.
                        sex = json.optInt("sex");
                        language = json.optString("language");
                        city = json.optString("city");
                        province = json.optString("province");
                        country = json.optString("country");
                        headImgUrl = json.optString("headimgurl");
                    } catch (Exception e) {
                        // Nulling both ids makes the check below fail, so the callback never fires
                        // after a parse failure.
                        openId = null;
                        unionId = null;
                    }

                    // Success needs both a unionid and an openid. The unionid is then cached, and
                    // the callback receives the whole response body as text together with the
                    // current access token.
                    if (unionId != null && !unionId.isEmpty() && openId != null && !openId.isEmpty()) {
                        // 填入缓存
                        PrefUtil.putString(appContext, "wx_unionid", "" + unionId);
                        if (callback != null) {
                            callback.onUserInfo((String) body, accessToken);
                        }
                    }
                }
            }
        };
        RequestManager2.getInstance(appContext).add(request, "weixin");
    }

    /**
     * 刷新access_token（如果access_token已经失效）
     */
    private static void refreshAccessToken() {
        loadingDialog.show();
        loadingDialog.setLoadingText("操作中...");
        Map<String, String> params = new HashMap<String, String>();
        // Sends appid, grant_type "refresh_token" and the current refreshToken. The refreshed
        // tokens are kept only in the static fields, not written to preferences.
        params.put("appid", appId);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        params.put("t", "" + System.currentTimeMillis() / 1000);
        String url = StringUtil.buildUrl(ApiUrls.weixinRefreshTokenUrl, params);

        BaseGsonRequest request = new BaseGsonRequest(url, String.class) {

            @Override
            protected void onFinish() {
                super.onFinish();
                if (appContext != null && !((Activity) appContext).isFinishing()){
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(@NonNull Object body) {
                super.onSuccess(body);
                if (body != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject((String) body);
                        accessToken = json.optString("access_token");
                        expiresIn = json.optString("expires_in");
                        refreshToken = json.optString("refresh_token");
                        openId = json.optString("openid");
                        scope = json.optString("scope");
                    } catch (Exception e) {
                    }

                    // Here json must also be non-null, so a body that is not JSON goes to the else
                    // branch, where no toast is shown.
                    if (json != null && accessToken != null && !accessToken.isEmpty() && openId != null && !openId.isEmpty()) {
                        // access_token 该次有效，进行请求下一步操作
                        fetchUserInfo();
                    } else {    //登录失败
                        if (json != null) {
                            try {
                                String tip = json.optString("errmsg");
                                ToastUtil.show(appContext, tip);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        };
        RequestManager2.getInstance(appContext).add(request, "weixin");
    }

    /**
     * 判断access_token是否过期
     */
    public static boolean isAccessTokenFresh() {
        // Reads a time in epoch seconds from "wx_oauth_time", and a missing or empty value counts
        // as not fresh. The age is cut to whole hours, so 10799 s gives 2 and is fresh, while
        // 10800 s gives 3 and is not. An unparsable value leaves time at 0, which makes the age
        // huge and the result false.
        long currentTime = System.currentTimeMillis() / 1000;
        String timeSaved = "";
        try {
            timeSaved = PrefUtil.getString(appContext, "wx_oauth_time");
        } catch (Exception e) {
        }
        if (timeSaved != null && !"".equals(timeSaved) && !timeSaved.isEmpty()) {
            long time = 0;
            try {
                time = Long.parseLong(timeSaved);
            } catch (Exception e) {
            }
            if ((int) ((currentTime - time) / 3600) <= 2) {   //授权尚未过期
                return true;
            }
        }

        return false;
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeChatInstalled(){
        // Needs wxApi from a constructor; when WeChat is not installed it shows a toast and
        // returns false.
        if (!wxApi.isWXAppInstalled()) {  //微信端未安装
            ToastUtil.show(appContext, "请先安装微信哦！");
            return false;
        }
        return true;
    }

    /**
     * 判断refresh_token是否过期
     */
    public static boolean isRefreshTokenFresh() {
        // Here an empty string is not rejected up front; parsing fails, time stays 0, the age in
        // days is far above 30, and the result is false. Any age under 31 whole days passes, so 30
        // days and 23 hours truncates to 30 and is fresh.
        long currentTime = System.currentTimeMillis() / 1000;
        String timeSaved = "";
        try {
            timeSaved = PrefUtil.getString(appContext, "wx_oauth_time");
        } catch (Exception e) {
        }
        if (timeSaved != null) {
            long time = 0;
            try {
                time = Long.parseLong(timeSaved);
            } catch (Exception e) {
            }
            if ((int) ((currentTime - time) / 3600 / 24) <= 30) {   //授权尚未过期
                return true;
            }
        }

        return false;
    }

    /**
     * 授权登录方法
     */
    public static void login(String code) {
        // A null code sends nothing. authCode is stored before the checks, even when the refresh
        // or re-authorization path ignores it.
        if (code == null) {
            return;
        }
        // 获取到code
        authCode = code;

        // The checks run in order: within about 2 hours the code is exchanged, within 30 days the
        // token is refreshed, and otherwise a toast is shown and a new authorization request is
        // sent.
        if (isAccessTokenFresh()) {    //授权未过期，用code请求access_token
            requestAccessToken();
        } else if (isRefreshTokenFresh()) {
            refreshAccessToken();
        } else {    //均已过期，需要重新授权
            ToastUtil.show(appContext, "授权已过期，请重新授权！");
            sendAuthRequest();
        }
    }

    /**
     * 微信授权
     */
    public static void sendAuthRequest() {
        // Asks for the "snsapi_userinfo" scope with a fixed state string; nothing is sent if no
        // constructor has created wxApi.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        if (wxApi != null) {
            wxApi.sendReq(req);
        }
    }

    /**
     * Called from the user-info request's success handler with the raw user-info JSON text and the
     * access token used to fetch it.
     */
    public interface UserInfoCallback {
        void onUserInfo(String userInfo, String accessToken);
    }
}
