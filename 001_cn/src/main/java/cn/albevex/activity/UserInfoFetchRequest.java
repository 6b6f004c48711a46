package cn.albevex.activity;

import com.android.volley.VolleyError;

import cn.albevex.bean.LoginUserInfoResponse;
import cn.albevex.http.passport.PassportUserInfoBean;
import cn.albevex.http.request.PostRequest;

/**
 * Second step of a login: the app's user info for the passport user; the answer finishes the login
 * with the login type and passport user it was asked for.
 */
class UserInfoFetchRequest extends PostRequest<LoginUserInfoResponse> {
    final Login login;
    final int type;
    final PassportUserInfoBean data;

    UserInfoFetchRequest(Login login, String url, Class<LoginUserInfoResponse> clazz, int type, PassportUserInfoBean data) {
        super(true, url, clazz);
        this.login = login;
        this.type = type;
        this.data = data;
    }

    @Override
    public void onResponse(LoginUserInfoResponse response) {
        login.resetLoginUi(login.loadingDialog);
        login.canLogin = true;
        login.onLoginSuccess(type, data, response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        login.canLogin = true;
        login.resetLoginUi(login.loadingDialog);
    }
}
