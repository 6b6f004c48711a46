package cn.albevex.activity;

import cn.albevex.http.passport.PassportUtils;
import cn.albevex.http.passport.VerifyCodeBean;

/**
 * The passport's answer whether the failed login needs a verification: a slider (type 2) opens the
 * geetest dialog; anything else, or no answer, gives the login button back.
 */
class PassportErrorCallback implements PassportUtils.VerifyCodeCallback {
    final Login login;

    PassportErrorCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onVerifyCode(VerifyCodeBean bean) {
        if (bean != null && "true".equalsIgnoreCase(bean.getNeed_verify()) && "2".equals(bean.getVerify_type())) {
            login.verifyRequired = true;
            login.showGeetestDialog(bean);
        } else if (!login.verifyRequired) {
            login.resetLoginUi(login.loadingDialog);
        }
    }
}
