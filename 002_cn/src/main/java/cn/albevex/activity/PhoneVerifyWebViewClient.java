/*
 * Watches PhoneVerify's web navigation for the success page. Any URL that contains
 * VERIFY_SUCCESS_URL sets RESULT_OK and closes the web view.
 */
package cn.albevex.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.albevex.util.ApiConstants;

class PhoneVerifyWebViewClient extends WebViewClient {
    final PhoneVerify verify;

    PhoneVerifyWebViewClient(PhoneVerify phoneverify) {
        super();
        verify = phoneverify;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.contains(ApiConstants.VERIFY_SUCCESS_URL)) {
            verify.setResult(Activity.RESULT_OK); // -1
            verify.closeWebView();
        }
        // The default handling runs for every URL, including the success one, so this client never
        // blocks a load itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
