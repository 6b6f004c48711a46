/*
 * Shows the phone-binding page inside a WebView titled in the header. initViews sets up the
 * WebView with JavaScript, DOM storage, zoom and no caching, and routes page alerts into the app's
 * dialog. onCreate then calls PassportUtil.requestCode with a callback. Back, whether the button
 * or the system key, clears the window's views before the default back handling.
 */
package cn.albevex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.web.SupportZoomWebView;
import cn.albevex.module.activityparts.utils.PassportUtil;
import cn.albevex.util.KeyboardUtil;
import cn.albevex.view.OperationDialogHelper;

public class PhoneVerify extends BaseActivity implements View.OnClickListener
{
    private WebSettings webSettings;

    private ImageView backButton;

    ProgressBar progressBar;

    SupportZoomWebView webView;

    private void initViews()
    {

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("手机绑定");
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        webView = (SupportZoomWebView) findViewById(R.id.bshare_web);
        progressBar = (ProgressBar) findViewById(R.id.browser_progress_bar);
        webView.setWebChromeClient(new PhoneVerifyChromeClient(this));
        // Form data and cache are cleared on entry, and LOAD_NO_CACHE below keeps pages from being
        // served from cache.
        webView.clearFormData();
        webView.clearCache(true);
        webView.setOnTouchListener(new PhoneVerifyTouchListener(this));
        webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new PhoneVerifyWebViewClient(this));
        // This replaces the client set earlier; JsAlertClient extends the same
        // PhoneVerifyChromeClient, so that behaviour is kept.
        webView.setWebChromeClient(new JsAlertClient());
    }

    /**
     * Keeps the progress bar and shows the page's JavaScript alerts in the app's dialog; closing the
     * dialog answers the page.
     */
    class JsAlertClient extends PhoneVerifyChromeClient
    {
        JsAlertClient()
        {
            super(PhoneVerify.this);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            new OperationDialogHelper(PhoneVerify.this, new PhoneVerifyDialogCallback(this, result))
                    .showOperationDialog(null, message, "", "确定", false, false);
            // Returning true tells the WebView the alert is handled here, so it shows no default
            // dialog.
            return true;
        }
    }

    /**
     * Stops and tears down the WebView, logging any exception, then leaves through onBackPressed.
     */
    final void closeWebView()
    {
        if (webView != null)
        {
            try
            {
                webView.stopLoading();
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                webView.removeAllViews();
                webView.clearView();
                webView.destroy();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // The window's views are removed before the default back handling ends the screen.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iv_back:
            // The keyboard is hidden before leaving so it does not remain open.
            KeyboardUtil.hide(this);
            onBackPressed();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.webview_detail);
        initViews();
        PassportUtil.requestCode(this, new PhoneVerifyPassportCallback(this));
    }
}
