/*
 * Lets a web page set up a native TextView button that sits beside the WebView. After add
 * registers this object under "WebViewRightButtonInterface", the page calls navRightButtonInfo
 * with a JSON string. Because that call does not arrive on the UI thread, the string is stored in
 * a field and message 0 is posted to a Handler. The Handler then parses the string into
 * ButtonInfor and shows or hides the button. hideButton posts message 1 through the same Handler.
 */
package cn.albevex.activity.web.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.albevex.util.ApiUrls;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class WebViewRightButtonInterface {

    ButtonInfor bean;
    WebView mWebView;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * construction must happen on the UI thread for view updates to be valid.
     */
    private MyHandler mHandler = new MyHandler(this);
    private Context mContext;

    public WebViewRightButtonInterface(Context context) {
        mContext = context;
    }

    private TextView mRightButton;

    public void add(WebView webView, TextView rightButton) {
        mWebView = webView;
        mRightButton = rightButton;
        mWebView.addJavascriptInterface(this, "WebViewRightButtonInterface");
    }

    /**
     * Read later on the handler thread, so a second call before the first message is handled
     * overwrites the value, and both messages show the newer JSON.
     */
    private String navRightButtonInfoString;

    @JavascriptInterface
    public void navRightButtonInfo(String str) {
        this.navRightButtonInfoString = str;
        mHandler.sendEmptyMessage(0);
    }

    private static class MyHandler extends Handler {
        /**
         * Weak, so a queued message does not keep this object alive.
         */
        WeakReference<WebViewRightButtonInterface> mActivity;

        MyHandler(WebViewRightButtonInterface activity) {
            mActivity = new WeakReference<WebViewRightButtonInterface>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewRightButtonInterface activity = mActivity.get();
            if (msg.what == 0) {
                activity.showButton(activity.navRightButtonInfoString);
            } else if (msg.what == 1) {
                activity.handleHideButton();
            }
        }
    }

    private void handleHideButton() {
        if (mRightButton != null) {
            mRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏按钮
     */
    public void hideButton() {
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 显示按钮
     */
    private void showButton(String string) {
        if (mRightButton != null) {
            if (TextUtils.isEmpty(string)) {
                mRightButton.setVisibility(View.GONE);
            } else {
                Gson gson = new Gson();
                bean = gson.fromJson(string, ButtonInfor.class);
                // Gson returns null for the JSON literal null, which hides the button.
                if (bean == null) {
                    mRightButton.setVisibility(View.GONE);
                } else {
                    mRightButton.setText(bean.text);
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // bean is read at click time, so after a later showButton the listener
                            // acts on the newest info. Types 1 and 2 hide the button and load a
                            // fixed URL or waplink without cache, type 3 runs jsmethod as script,
                            // and any other value does nothing.
                            switch (bean.type) {
                                case 1:
                                    hideButton();
                                    // The cache mode stays set on the WebView's settings for all
                                    // later loads.
                                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                    mWebView.loadUrl(ApiUrls.NAV_RIGHT_BUTTON_URL);
                                    break;
                                case 2:
                                    hideButton();
                                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                    mWebView.loadUrl(bean.waplink);
                                    break;
                                case 3:
                                    mWebView.loadUrl("javascript:" + bean.jsmethod);
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Gson fills these fields by name from the page's JSON; subtype is not read in this class.
     */
    public class ButtonInfor implements Serializable {
        public int type;
        public String waplink;
        public String subtype;
        public String jsmethod;
        public String text;

    }
}
