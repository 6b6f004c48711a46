/*
 * Passes a share-platform request from JSON to the registered listener. openSharePlatform stores
 * the string and queues message 1. The handler runs on the thread that built this object, parses
 * the stored string into Ext, and calls openSharePlatform on BaseListener.
 */
package cn.albevex.jssdk.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewShareButtonUtil {
    private BaseListener baseListener;
    private MyHandler mHandler = new MyHandler(this);
    private String openSharePlatformInfoString;

    private static class MyHandler extends Handler {
        WeakReference<WebViewShareButtonUtil> mActivity;

        MyHandler(WebViewShareButtonUtil activity) {
            this.mActivity = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            try {
                WebViewShareButtonUtil mWebViewLoadUtil = this.mActivity.get();
                if (msg.what == 1) {
                    mWebViewLoadUtil.resolveSharePlatform(mWebViewLoadUtil.openSharePlatformInfoString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    public void openSharePlatform(String jsonString) {
        // Empty or null input is dropped before anything is queued, so the handler only ever
        // parses non-empty text.
        if (!TextUtils.isEmpty(jsonString)) {
            openSharePlatformInfoString = jsonString;
            mHandler.sendEmptyMessage(1);
        }
    }

    private void resolveSharePlatform(String jsonString) {
        try {
            // A parse error is caught and logged, and the listener is not called.
            Ext ext = new Gson().fromJson(jsonString, Ext.class);
            if (baseListener != null) {
                baseListener.openSharePlatform(ext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
