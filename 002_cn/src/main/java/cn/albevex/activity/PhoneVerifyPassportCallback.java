/*
 * Continues phone verification once a code comes back from PassportUtil. It builds a request to
 * VERIFY_CODE_URL that carries the code, the current user's uid and the app's version name, and it
 * loads that request into PhoneVerify's web view through PassportLoader with null headers.
 */
package cn.albevex.activity;

import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.ApiConstants;
import cn.albevex.util.AppInfoHelper;
import cn.albevex.util.PassportLoader;
import cn.albevex.util.preference.UserInfoUtil;

class PhoneVerifyPassportCallback implements PassportUtil.CodeCallback {
    final PhoneVerify verify;

    PhoneVerifyPassportCallback(PhoneVerify phoneverify) {
        super();
        verify = phoneverify;
    }

    @Override
    public void onCodeReceived(String code) {
        StringBuilder stringbuilder = new StringBuilder();
        // For example, code "abc" and uid "42" give VERIFY_CODE_URL followed by
        // ?code=abc&uid=42&ver= and then the version name. The values are appended as they are,
        // without encoding.
        stringbuilder.append(ApiConstants.VERIFY_CODE_URL).append("?code=").append(code).append("&uid=").append(UserInfoUtil.getUserInfo(verify).getUid()).append("&ver=").append(AppInfoHelper.getInstance(verify).getVersionName());
        String url = stringbuilder.toString();
        PassportLoader.loadUrlWithHeaders(verify.webView, null, url);
    }
}
