package cn.albevex.activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.albevex.http.passport.PassportApi;
import cn.albevex.util.QqShare;

/**
 * QQ authorised the user: its openid and access token log in at the passport (login type 1).
 */
class QqLoginCallback implements QqShare.LoginCallback {
    final Login login;

    QqLoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onLogin(JSONObject info) {
        login.openId = info.optString("openid");
        login.accessToken = info.optString("access_token");
        login.canLogin = false;
        login.loadingDialog.show();
        login.loadingDialog.setMessage(R.string.logining);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("openid", login.openId);
        map.put("access_token", login.accessToken);
        map.put("operation", "qqLogin");
        PassportApi.request(login, map, new WeiboLoginCallback(login, 1));
    }
}
