/*
 * Handles the reply to the refresh-token request that WeChatAuth.refreshAccessToken sends. The
 * parsed token fields overwrite WeChatAuth's statics. When both the access token and the openid
 * are present, the user-info step starts. Otherwise the server's errmsg is shown as a toast.
 * Unlike the access-token callback, this class writes nothing to preferences.
 */
package cn.albevex.util;

import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

final class RefreshTokenCallback extends HttpCallback {
    RefreshTokenCallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtSucc(String tag, Object obj) {
        handleRefreshToken(tag, (String) obj);
    }

    @Override
    public void onNetworkComplete() {

        // The loading dialog shown by refreshAccessToken is dismissed here without checking
        // whether the activity is finishing.
        WeChatAuth.loadingDialog.dismiss();

        super.onNetworkComplete();
    }


    protected void handleRefreshToken(String tag, String response) {
        JSONObject refreshJsonDetail = null;
        if (response != null && !response.isEmpty()) {
            try {
                refreshJsonDetail = NBSJSONObjectInstrumentation.init(response);
                WeChatAuth.accessToken = refreshJsonDetail.optString("access_token");
                WeChatAuth.expiresIn = refreshJsonDetail.optString("expires_in");
                WeChatAuth.refreshToken = refreshJsonDetail.optString("refresh_token");
                WeChatAuth.openId = refreshJsonDetail.optString("openid");
                WeChatAuth.scope = refreshJsonDetail.optString("scope");

            } catch (Exception e) {
            }
            // A failed parse leaves refreshJsonDetail null, which also leads here. The optInt call
            // then throws and the exception is caught, so no toast appears.
            if (refreshJsonDetail == null || WeChatAuth.accessToken == null || WeChatAuth.accessToken.isEmpty() || WeChatAuth.openId == null || WeChatAuth.openId.isEmpty()) {
                try {
                    refreshJsonDetail.optInt("errcode");
                    String detail = refreshJsonDetail.optString("errmsg");
                    ToastUtil.show(WeChatAuth.appContext, detail);
                } catch (Exception e) {
                }
            } else {
                WeChatAuth.fetchUserInfo();
            }
        }
        super.onPtSucc(tag, response);
    }


    @Override
    protected void onPtError(String tag, Result.ErrorMsg msg) {
    }

    @Override
    protected void onFail(int stateCode, String tag) {
    }
}
