package cn.albevex.activity;

import cn.albevex.activityparts.utils.PassportUtil;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.PassportLoader;

class PhoneVerifyPassportCallback implements PassportUtil.PassportCallback {
    final PhoneVerify verify;

    PhoneVerifyPassportCallback(PhoneVerify phoneverify) {
        super();
        verify = phoneverify;
    }

    @Override
    public void onCodeReceived(String code) {
        StringBuilder stringbuilder = new StringBuilder();
        // Builds VERIFY_CODE_URL?code=<code>&uid=<uid>&ver=<versionName>. Code abc and uid 12 give
        // ...?code=abc&uid=12&ver=... .
        stringbuilder.append(ApiConstants.VERIFY_CODE_URL).append("?code=").append(code).append("&uid=").append(verify.userInfoUtil.getUid()).append("&ver=").append(AppInfoHelper.getInstance(verify).getVersionName());
        String url = stringbuilder.toString();
        PassportLoader.requestPassport(verify.webView, null, url);
    }
}
