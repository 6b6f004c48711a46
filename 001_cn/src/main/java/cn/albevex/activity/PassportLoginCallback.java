package cn.albevex.activity;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;
import cn.albevex.http.passport.PassportUserInfoBean;
import cn.albevex.util.ToastUtil;

/**
 * Answer of the passport to the account and password login: the passport user goes on to the
 * app's user info (type 0, password login); an error may ask for a verification first.
 */
class PassportLoginCallback extends HttpCallback2<PassportUserInfoBean> {
    final Login login;

    PassportLoginCallback(Login login) {
        super(login);
        this.login = login;
    }

    @Override
    protected void onPtSucc(String url, PassportUserInfoBean data) {
        if (data == null) {
            login.resetLoginUi(login.loadingDialog);
            ToastUtil.show(login, "Passport 获取用户数据失败。");
            return;
        }
        // A used verification is not sent again with the next login.
        login.verifyCode = null;
        login.geetestBean = null;
        login.fetchUserInfo(0, data);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        login.verifyCode = null;
        login.geetestBean = null;
        login.handleLoginError(errorMsg, login.username);
    }

    @Override
    protected void onFail(int code, String msg) {
        super.onFail(code, msg);
        login.resetLoginUi(login.loadingDialog);
    }
}
