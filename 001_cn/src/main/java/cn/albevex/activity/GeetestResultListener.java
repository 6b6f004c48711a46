package cn.albevex.activity;

import com.google.gson.Gson;

import cn.albevex.http.passport.GeetestBean;
import cn.albevex.http.passport.GtDialog;
import cn.albevex.http.passport.VerifyCodeBean;

/**
 * The geetest slider was solved: its challenge, validate and seccode go with the next login, which
 * starts again at once.
 */
class GeetestResultListener implements GtDialog.Listener {
    final Login login;

    GeetestResultListener(Login login) {
        this.login = login;
    }

    @Override
    public void onResult(boolean success, VerifyCodeBean verifyCodeBean, String result) {
        if (success) {
            try {
                login.geetestBean = new Gson().fromJson(result, GeetestBean.class);
            } catch (Exception e) {
                login.geetestBean = null;
            }
            if (login.geetestBean != null) {
                login.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        login.login();
                    }
                });
            }
        }
    }

    @Override
    public void onClose() {
    }
}
