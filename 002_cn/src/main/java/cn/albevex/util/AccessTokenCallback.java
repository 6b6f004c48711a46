/*
 * Handles the reply to the authorization-code token request that WeChatAuth.requestAccessToken
 * sends. The JSON body is copied into WeChatAuth's static token fields. When both the access token
 * and the openid are present, they are saved to preferences and the user-info step starts.
 * Otherwise the server's errmsg is shown as a toast.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

final class AccessTokenCallback extends HttpCallback {
    AccessTokenCallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtSucc(String tag, Object obj) {
        handleAccessToken(tag, (String) obj);
    }

    protected void handleAccessToken(String tag, String response) {
        // The dialog is dismissed only while the hosting activity is still alive. appContext is
        // cast to Activity, so it must be one.
        if (WeChatAuth.appContext != null && !((Activity) WeChatAuth.appContext).isFinishing()) {
            WeChatAuth.loadingDialog.dismiss();
        }

        JSONObject tokenJsonDetail = null;
        if (response != null && !response.isEmpty()) {
            try {
                tokenJsonDetail = NBSJSONObjectInstrumentation.init(response);
                // optString gives an empty string for a missing key. An error reply that carries
                // only errcode and errmsg therefore leaves accessToken and openId empty and takes
                // the error branch below.
                WeChatAuth.accessToken = tokenJsonDetail.optString("access_token");
                WeChatAuth.expiresIn = tokenJsonDetail.optString("expires_in");
                WeChatAuth.refreshToken = tokenJsonDetail.optString("refresh_token");
                WeChatAuth.openId = tokenJsonDetail.optString("openid");
                WeChatAuth.scope = tokenJsonDetail.optString("scope");

            } catch (JSONException e) {
            }

            if (WeChatAuth.accessToken == null || WeChatAuth.accessToken.isEmpty() || WeChatAuth.openId == null || WeChatAuth.openId.isEmpty()) {
                try {
                    tokenJsonDetail.optInt("errcode");
                    String detail = tokenJsonDetail.optString("errmsg");
                    ToastUtil.show(WeChatAuth.appContext, detail);
                } catch (Exception e) {
                }
            } else {
                // Four values are written to preferences here. scope stays only in the static
                // field.
                PreferenceUtils.put(WeChatAuth.appContext, "wx_access_Token",
                        WeChatAuth.accessToken);
                PreferenceUtils.put(WeChatAuth.appContext, "wx_openid",
                        WeChatAuth.openId);
                PreferenceUtils.put(WeChatAuth.appContext, "wx_expires_in", ""
                        + WeChatAuth.expiresIn);
                PreferenceUtils.put(WeChatAuth.appContext, "wx_refresh_token",
                        WeChatAuth.refreshToken);
                WeChatAuth.fetchUserInfo();
            }
        }
        // This also runs when the response is empty or rejected, so the base callback receives the
        // raw response on those paths too.
        super.onPtSucc(tag, response);
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
    }


    @Override
    protected void onPtError(String tag, Result.ErrorMsg msg) {
    }

    @Override
    protected void onFail(int stateCode, String tag) {
    }
}
