/*
 * Deprecated bridge, exposed to page script as "WebViewBottomButtonInterface", that draws one
 * native bottom button from a JSON description. navBottomButtonInfo runs on the WebView's bridge
 * thread, so it only stores the string and sends message 0 to MyHandler. MyHandler then parses the
 * string into bean and shows or hides mBottomButton on the looper of the thread that built this
 * object. The click listener reads bean at tap time, so it acts on the latest parsed description.
 * add must be called before messages arrive, because showButton does nothing while mBottomButton
 * is null.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.albevex.http.ImageLoader;
import cn.albevex.util.ClickThrottle;
import cn.albevex.util.ShareHelper;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;

@Deprecated
public class WebViewBottomButtonInterface {
    /**
     * Last parsed description, set to null after a failed parse and read by both the click
     * listener and toShare.
     */
    ButtonInfor bean;

    public ButtonInfor getShareButtonInfor() {
        return bean;
    }

    public class ButtonInfor implements Serializable {
        public String icon;
        public String text;
        /**
         * Click action: 2 loads waplink, 3 calls jsmethod, 4 opens sharing, and any other value
         * does nothing.
         */
        public int type;
        public String waplink;
        public String jsmethod;
        public String subtype;

        /**
         * Share content for toShare; when ext is missing, a type-4 click does nothing.
         */
        public class Ext {
            public String mshareTitle;
            public String mshareDesc;
            public String mshareUrl;
            public String mshareImage;
            public String taskid;
            public String uid;
        }

        public Ext ext;
    }

    private Activity mActivity;
    WebView mWebView;
    ShareHelper shareUtil;
    String shareType;

    public WebViewBottomButtonInterface(Activity activity, View shareView, String isDemo) {
        mActivity = activity;
        // Passed unchanged to ShareHelper.setShareContent as its share-type argument.
        shareType = isDemo;
        shareUtil = new ShareHelper(activity, shareView);
    }

    public void add(WebView mWebView, ImageView bottomButton) {
        this.mWebView = mWebView;
        mBottomButton = bottomButton;
        this.mWebView.addJavascriptInterface(this, "WebViewBottomButtonInterface");

    }

    private String navBottomButtonInfoString;
    private MyHandler mHandler = new MyHandler(this);

    @JavascriptInterface
    public void navBottomButtonInfo(String message) {
        // Only the newest string is kept, so two calls made before the handler runs both display
        // the second one.
        navBottomButtonInfoString = message;
        mHandler.sendEmptyMessage(0);
    }

    private void handleHideButton() {
        if (mBottomButton != null) {
            mBottomButton.setVisibility(View.GONE);
        }
    }

    public void hideButton() {
        mHandler.sendEmptyMessage(1);
    }

    private ImageView mBottomButton;

    private void showButton(String message) {
        if (mBottomButton != null) {
            // An empty message hides the button and leaves bean as it was.
            if (TextUtils.isEmpty(message)) {
                mBottomButton.setVisibility(View.GONE);
            } else {
                Gson gson = new Gson();
                try {
                    bean = gson.fromJson(message, ButtonInfor.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean == null) {
                    mBottomButton.setVisibility(View.GONE);
                    return;
                }
                mBottomButton.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mActivity, mBottomButton, bean.icon);
                mBottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, WebViewBottomButtonInterface.class);
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        switch (bean.type) {
                            case 2:
                                hideButton();
                                // Cache mode stays LOAD_NO_CACHE on this WebView's settings after
                                // the load, so this and later pages skip the cache.
                                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                mWebView.loadUrl(bean.waplink);
                                break;
                            case 3://jsmethod
                                // For example, jsmethod "refresh" loads javascript:refresh(), a
                                // call with no arguments.
                                mWebView.loadUrl("javascript:" + bean.jsmethod + "()");
                                break;
                            case 4:
                                toShare();
                                break;
                        }
                    }
                });
            }
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep the interface reachable.
         */
        WeakReference<WebViewBottomButtonInterface> mActivity;

        MyHandler(WebViewBottomButtonInterface context) {
            mActivity = new WeakReference<WebViewBottomButtonInterface>(context);
        }


        @Override
        public void handleMessage(Message msg) {
            WebViewBottomButtonInterface m = mActivity.get();
            // Message 0 shows the button from the stored string; message 1 hides it.
            if (msg.what == 0) {
                m.showButton(m.navBottomButtonInfoString);
            } else if (msg.what == 1) {
                m.handleHideButton();
            }
        }
    }

    /**
     * 分享
     */
    final void toShare() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.ext == null) {
                    return;
                }
                shareUtil.setShareContent(bean.ext.mshareTitle, bean.ext.mshareDesc, bean.ext.mshareUrl, "", shareType, bean.ext.mshareImage);
                shareUtil.showPopup();
            }
        });

    }

}
