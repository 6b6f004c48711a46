/*
 * Turns a QQ authorization JSON result into a login request from Login. It shows the loading
 * dialog, sets the QQ and logging-in flags, and stores openid and access_token on Login. It then
 * queues a POST LoginQqRequest whose parameters carry both values and a timestamp, and the
 * timestamp is also appended to the URL.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.QqShareManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录回调
 */
class LoginQqCallback implements QqShareManager.JsonCallback {

    final Login login;

    LoginQqCallback(Login loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void onJsonResult(JSONObject json) {
        login.loadingDialog.show();
        login.loadingDialog.hideSoftInputById(R.string.logining);
        login.isQqLogin = true;
        login.isLoggingIn = true;
        String openid = null;
        try {
            // A missing openid throws before the token is read, so qqAccessToken keeps its earlier
            // value and qqOpenid becomes null. The request is still queued.
            openid = json.getString("openid");
            login.qqAccessToken = json.getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login.qqOpenid = openid;
        String t = PrefUtil.getTimestamp(login);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("openid", login.qqOpenid);
        map.put("access_token", login.qqAccessToken);
        map.put("t", t);
        String url = ApiUrls.QQ_LOGIN_URL + "?t=" + t;
        MMResponseRequest<LoginUserInfoResponse> request = new LoginQqRequest(this, true, url, LoginUserInfoResponse.class);
        request.setPostParams(map);
        login.addQueue(request);
    }
}
