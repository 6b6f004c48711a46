/*
 * Handles a finished WeChat authorization on Login. It logs the raw result, reads openid and
 * unionid, marks the login as WeChat and shows the loading dialog. It then queues a POST
 * LoginWeixinRequest carrying openid, unionid, the token and a timestamp. Here the timestamp is
 * sent only as a parameter, not in the URL.
 */
package cn.albevex.activity;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.LogUtil;
import cn.albevex.util.PrefUtil;
import cn.albevex.util.WeChatAuth;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *  微信登录回调
 */
class LoginWeixinCallback implements WeChatAuth.AuthCallback {

    final Login login;

    LoginWeixinCallback(Login loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void onAuthResult(String result, String token) {
        LogUtil.debug("json数据", result);

        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(result);
            // optString does not throw on a missing key. Any exception, including a parse failure,
            // is swallowed, and the Login fields keep their earlier values.
            login.weixinOpenid = json.optString("openid");
            login.weixinUnionid = json.optString("unionid");
        } catch (Exception e) {

        }
        login.isWeixinLogin = true;
        String t = PrefUtil.getTimestamp(login);
        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("openid", login.weixinOpenid);
        map.put("unionid", login.weixinUnionid);
        map.put("access_token", token);
        map.put("t", t);

        login.loadingDialog.show();
        login.loadingDialog.hideSoftInputById(R.string.logining);

        String url = ApiUrls.WEIXIN_LOGIN_URL;
        MMResponseRequest<LoginUserInfoResponse> request = new LoginWeixinRequest(this, true, url, LoginUserInfoResponse.class);
        request.setPostParams(map);
        login.addQueue(request);
    }
}
