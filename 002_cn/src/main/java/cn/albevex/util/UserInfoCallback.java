/*
 * Handles the user-profile reply that is requested after a token has been obtained. Profile fields
 * are copied into WeChatAuth's statics. When both unionid and openid are non-empty, the unionid is
 * saved and the registered callback receives the raw JSON and the current access token. A parse
 * failure clears openId and unionId so that branch is skipped. The base callback still receives
 * the response.
 */
package cn.albevex.util;

import android.app.Activity;
import android.content.Context;

import cn.albevex.http.HttpCallback;
import cn.albevex.http.Result;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

final class UserInfoCallback extends HttpCallback {
    UserInfoCallback(Context context) {
        super(context);
    }

    @Override
    protected void onPtSucc(String tag, Object obj) {
        handleUserInfo(tag, (String) obj);
    }

    @Override
    protected void onPtError(String tag, Result.ErrorMsg msg) {
    }


    protected void handleUserInfo(String tag, String response) {
        JSONObject userJsonDetail = null;
        if (response != null && !response.isEmpty()) {
            try {
                userJsonDetail = NBSJSONObjectInstrumentation.init(response);
                WeChatAuth.openId = userJsonDetail.optString("openid");
                WeChatAuth.unionId = userJsonDetail.optString("unionid");
                WeChatAuth.nickname = userJsonDetail.optString("nickname");
                // optInt falls back to 0, so a missing sex field stores 0.
                WeChatAuth.sex = userJsonDetail.optInt("sex");
                WeChatAuth.language = userJsonDetail.optString("language");
                WeChatAuth.city = userJsonDetail.optString("city");
                WeChatAuth.province = userJsonDetail.optString("province");
                WeChatAuth.country = userJsonDetail.optString("country");
                WeChatAuth.headImgUrl = userJsonDetail.optString("headimgurl");

            } catch (Exception e) {
                // Clearing both ids makes the check below fail after a parse error, even when
                // values from an earlier login are still present.
                WeChatAuth.openId = null;
                WeChatAuth.unionId = null;
            }

            if ((WeChatAuth.unionId != null) && !WeChatAuth.unionId.isEmpty() && (WeChatAuth.openId != null) && !WeChatAuth.openId.isEmpty()) {
                PreferenceUtils.put(WeChatAuth.appContext, "wx_unionid", "" + WeChatAuth.unionId);
                if (WeChatAuth.callback != null) {
                    WeChatAuth.callback.onUserInfo(response, WeChatAuth.accessToken);
                }
            }
        }
        super.onPtSucc(tag, response);
    }

    @Override
    protected void onFail(int stateCode, String tag) {
    }

    @Override
    public void onNetworkComplete() {
        super.onNetworkComplete();
        // The dialog is dismissed after the base handling, and only while the activity behind
        // appContext is alive. appContext must be an Activity for the cast to work.
        if (WeChatAuth.appContext != null && !((Activity) WeChatAuth.appContext).isFinishing()) {
            WeChatAuth.loadingDialog.dismiss();
        }
    }
}
