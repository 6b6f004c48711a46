package cn.albevex.activity;

import org.json.JSONObject;

import cn.albevex.util.WeChatAuth;

/**
 * WeChat returned the user's info: its openid, unionid and access token bind the WeChat account.
 */
class WechatAuthCallbackAdapter implements WeChatAuth.UserInfoCallback {
    final UserBindListActivity activity;

    WechatAuthCallbackAdapter(UserBindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(String userInfo, String accessToken) {
        String openId = "";
        String unionId = "";
        try {
            JSONObject json = new JSONObject(userInfo);
            openId = json.optString("openid");
            unionId = json.optString("unionid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.bindWechat(openId, accessToken, unionId);
    }
}
