package cn.albevex.activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.albevex.http.passport.PassportApi;
import cn.albevex.util.WeChatAuth;

/**
 * WeChat returned the user's info: its openid, unionid and access token log in at the passport
 * (login type 2).
 */
class WeixinLoginCallback implements WeChatAuth.UserInfoCallback {
    final Login login;

    WeixinLoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onUserInfo(String userInfo, String accessToken) {
        String unionId = "";
        try {
            JSONObject json = new JSONObject(userInfo);
            login.openId = json.optString("openid");
            login.nickName = json.optString("nickname");
            unionId = json.optString("unionid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        login.accessToken = accessToken;
        login.canLogin = false;
        login.loadingDialog.show();
        login.loadingDialog.setMessage(R.string.logining);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("openid", login.openId);
        map.put("access_token", accessToken);
        map.put("union_id", unionId);
        map.put("app_id", login.getString(R.string.weixin_id));
        map.put("operation", "wechatLogin");
        PassportApi.request(login, map, new WeiboLoginCallback(login, 2));
    }
}
