/*
 * Shows the PhoneVerify web page's load progress on the activity's progress bar. Each update makes
 * the bar visible and sets its value, and it hides again at 100.
 */
package cn.albevex.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PhoneVerifyChromeClient extends WebChromeClient {
    final PhoneVerify verify;

    PhoneVerifyChromeClient(PhoneVerify phoneverify) {
        super();
        verify = phoneverify;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is made visible again on every update, so a second page load after an earlier
        // 100 brings it back.
        verify.progressBar.setVisibility(View.VISIBLE);
        verify.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            verify.progressBar.setVisibility(View.GONE);
        }
    }
}
