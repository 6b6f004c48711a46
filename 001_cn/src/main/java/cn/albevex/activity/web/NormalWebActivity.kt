/*
 * A plain WebView screen that loads the URL passed as an intent extra by startActivity and copies
 * each page title into a header TextView. onCreate calls init after setContentView, because init
 * looks up views from that layout. init configures the settings, installs the chrome and view
 * clients, loads the URL and wires the back button. The header back button and the system back key
 * both step back through the WebView history first, and they leave the activity only when there is
 * no history left. Links clicked in the page load in this same WebView.
 */
package cn.albevex.activity.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import cn.albevex.activity.R
import cn.albevex.http.ApiParams
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * 基础Web View
 */
class NormalWebActivity : RxAppCompatActivity() {
    /**
     * These fields stay null until init runs and are always used with safe calls. A layout that
     * lacks one of these ids therefore skips the matching setup instead of throwing.
     */
    var webView: WebView? = null
    var mTitle: TextView? = null
    var mBack: View? = null

    companion object {
        private const val INTENT_KEY_URL_PATH = "intent_key_url_path"

        fun startActivity(context: Context, urlPath: String) {
            val intent: Intent = Intent(
                context,
                NormalWebActivity::class.java
            ).putExtra(INTENT_KEY_URL_PATH, urlPath)
            context.startActivity(intent)
        }
    }

    private fun init(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, which is passed to loadUrl unchanged.
        val urlPath: String = intent?.getStringExtra(INTENT_KEY_URL_PATH) ?: ""

        webView = findViewById(R.id.web)
        // Removes every "MQ" from the default user agent and appends the app's own agent string
        // after a single space.
        webView?.settings?.userAgentString = webView?.settings?.userAgentString?.replace("MQ","")+" "+ApiParams.buildUserAgent(this, true)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.setPluginState(WebSettings.PluginState.ON)
        webView?.settings?.allowFileAccess = false
        webView?.settings?.loadsImagesAutomatically = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.builtInZoomControls = false
        webView?.settings?.defaultTextEncodingName = "UTF-8"
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = false

        mTitle = findViewById(R.id.title)
        mBack = findViewById(R.id.back)

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                mTitle?.apply { this.text = title }
            }

        }

        webView?.webViewClient = object : WebViewClient() {
            // Only delegates to super. It is a hook for reacting to page starts.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书校验失败时交由默认处理（取消加载）
                super.onReceivedSslError(view, handler, error)
            }

            // Returning true marks the navigation as handled by the app. Reloading the URL in the
            // same view keeps every link inside this activity, and a null url is ignored.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    view?.loadUrl(url)
                }
                return true
            }
        }

        webView?.loadUrl(urlPath)

        mBack?.setOnClickListener {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                finish()
            }
        }
    }

    /**
     * Uses the same history-first rule as the header back button.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_normal_web_view)
        init(savedInstanceState)
    }
}
