package cn.albevex.activity;

import cn.albevex.http.HttpCallback2;
import cn.albevex.http.Result;
import cn.albevex.http.passport.PassportUserInfoBean;
import cn.albevex.util.ToastUtil;

/**
 * Answer of the passport to a third-party login (Sina Weibo, QQ or WeChat): the passport user goes on
 * to the app's user info with the login type (1 QQ, 2 WeChat, 3 Sina).
 */
class WeiboLoginCallback extends HttpCallback2<PassportUserInfoBean> {
    final Login login;
    final int type;

    WeiboLoginCallback(Login login) {
        this(login, 3);
    }

    WeiboLoginCallback(Login login, int type) {
        super(login);
        this.login = login;
        this.type = type;
    }

    @Override
    protected void onPtSucc(String url, PassportUserInfoBean data) {
        if (data == null) {
            login.canLogin = true;
            login.resetLoginUi(login.loadingDialog);
            ToastUtil.show(login, "Passport 获取用户数据失败。");
            return;
        }
        login.fetchUserInfo(type, data);
    }

    @Override
    protected void onPtError(String url, Result.ErrorMsg errorMsg) {
        super.onPtError(url, errorMsg);
        login.canLogin = true;
        login.resetLoginUi(login.loadingDialog);
    }

    @Override
    protected void onFail(int code, String msg) {
        super.onFail(code, msg);
        login.canLogin = true;
        login.resetLoginUi(login.loadingDialog);
    }
}
