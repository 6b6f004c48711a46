/*
 * Holds whether the page's loginForMmqCode call succeeded. The injected script reports the outcome
 * through the two JavaScript-callable methods, and LoginUtils reads and resets the flag.
 */
package cn.albevex.activity.web.utils;

import android.webkit.JavascriptInterface;

public class LoginWapInterface {

    private boolean mLoginForMmqCodeDefined;

    @JavascriptInterface
    public void onLoginForMmqCodeNotDefined() {
        mLoginForMmqCodeDefined = false;
    }

    @JavascriptInterface
    public void onLoginForMmqCodeSuccess() {
        mLoginForMmqCodeDefined = true;
    }

    public boolean isLoginForMmqCodeDefined() {
        return mLoginForMmqCodeDefined;
    }

    public void setLoginForMmqCodeDefined(boolean loginForMmqCodeDefined) {
        mLoginForMmqCodeDefined = loginForMmqCodeDefined;
    }
}
