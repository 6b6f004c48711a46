package cn.albevex.activity;

import org.json.JSONObject;

import cn.albevex.util.QqShare;

/**
 * QQ authorised the user: its openid and access token bind the QQ account.
 */
class QqLoginCallbackAdapter implements QqShare.LoginCallback {
    final UserBindListActivity activity;

    QqLoginCallbackAdapter(UserBindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(JSONObject info) {
        activity.bindQq(info.optString("openid"), info.optString("access_token"));
    }
}
