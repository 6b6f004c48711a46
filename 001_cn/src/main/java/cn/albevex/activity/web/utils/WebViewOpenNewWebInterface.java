/*
 * Deprecated bridge, exposed to page script as "WebViewOpenNewWebInterface", that opens a URL in a
 * new SingleWebActivity. openNewWeb runs on the WebView's bridge thread: it stores the message
 * and, if the message is not empty, sends message 0 to MyHandler. handleMessage then parses the
 * message into bean and starts the activity with its title, url and isBackToClose. The event-bus
 * methods are empty and exist only to satisfy BaseJsInterface, and add must be called to expose
 * this object to a page.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.albevex.activity.web.SingleWebActivity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;

@Deprecated
public class WebViewOpenNewWebInterface implements BaseJsInterface {
    private static final String JS_OBJECT = "WebViewOpenNewWebInterface";

    public class openNewWebInforModel implements Serializable {
        public String url = "";
        public String title = "";

        /**
         * Passed unchanged to SingleWebActivity.toStartActivity.
         */
        public int isBackToClose;
    }

    public openNewWebInforModel bean;
    public Activity mActivity;

    @Override
    public void addEventBusRegister() {

    }

    @Override
    public void removeEventBusRegister() {

    }

    public String mOpenNewWebInforModelString;
    /**
     * Created with the constructing thread's looper, which is where toOpenWeb runs.
     */
    private MyHandler mHandler = new MyHandler(this);

    @JavascriptInterface
    public void openNewWeb(String message) {
        mOpenNewWebInforModelString = message;
        // An empty message is still stored, but no message is sent, so nothing opens.
        if (!TextUtils.isEmpty(mOpenNewWebInforModelString)) {
            mHandler.sendEmptyMessage(0);
        }
    }

    private void toOpenWeb(String message) {
        // Skipped if the activity is null or finishing; a missing or empty url also opens nothing,
        // and parse errors are only printed.
        if (mActivity != null && !mActivity.isFinishing()) {
            try {
                Gson gson = new Gson();
                bean = gson.fromJson(message, openNewWebInforModel.class);
                if (bean != null && !TextUtils.isEmpty(bean.url)) {
                    SingleWebActivity.toStartActivity(mActivity, bean.title, bean.url, bean.isBackToClose);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public WebViewOpenNewWebInterface(Activity activity) {
        mActivity = activity;
    }

    public void add(WebView mWebView) {
        mWebView.addJavascriptInterface(this, JS_OBJECT);
    }

    private static class MyHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep the interface reachable.
         */
        WeakReference<WebViewOpenNewWebInterface> mActivity;

        MyHandler(WebViewOpenNewWebInterface context) {
            mActivity = new WeakReference<WebViewOpenNewWebInterface>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewOpenNewWebInterface m = mActivity.get();
            if (msg.what == 0) {
                m.toOpenWeb(m.mOpenNewWebInforModelString);
            }
        }
    }
}
