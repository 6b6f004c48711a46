/*
 * Shows, hides and wires a bottom image button described by a ButtonInfor. Requests arrive as a
 * ready bean or as a JSON string, and both are turned into messages for a Handler on the
 * constructing thread's looper. Message 0 shows the current bean, 1 hides the button, and 2 parses
 * the stored string and then shows. A click dispatches on the bean's type and then notifies the
 * BaseListener. add must supply the button before messages are handled, otherwise show and hide do
 * nothing.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.listener.BaseListener;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewBottomButtonUtil {
    //底部button的信息
    private ButtonInfor bean;
    private ImageView mBottomButton;
    private View mWebView;
    /**
     * Uses the looper of the constructing thread and holds this object only weakly, so pending
     * messages do not keep it alive.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Kept until message 2 is handled; a later call overwrites it first, so only the latest string
     * is parsed.
     */
    private String navBottomButtonInfoString;
    private Activity mActivity;
    private BaseListener baseListener;

    public WebViewBottomButtonUtil(@NonNull Activity activity) {
        this.mActivity = activity;
    }

    public void add(View mWebView,ImageView mBottomButton) {
        this.mWebView = mWebView;
        this.mBottomButton = mBottomButton;
    }

    /**
     * bean is reset first, so a null or empty string hides the button; a parse error hides it as
     * well.
     */
    private void BottomButton(String navbuttoninfor) {
        try {
            bean = null;
            if (!TextUtils.isEmpty(navbuttoninfor)) {
                Gson gson = new Gson();
                bean = gson.fromJson(navbuttoninfor, ButtonInfor.class);
            }
            showButton();
        } catch (Exception e) {
            e.printStackTrace();
            handleHideButton();
        }
    }

    /**
     * Returns the last button info, which may be null.
     */
    public ButtonInfor getShareButtonInfor() {
        return bean;
    }

    //隐藏按钮
    public void hideButton() {
        mHandler.sendEmptyMessage(1);
    }

    private void handleHideButton() {
        if (mBottomButton != null) {
            mBottomButton.setVisibility(View.GONE);
        }
    }

    public void navBottomButtonInfo(ButtonInfor infor) {
        bean = infor;
        // The bean is set at once on the caller's thread; only the view update waits for the
        // handler.
        mHandler.sendEmptyMessage(0);
    }


    public void navBottomButtonInfo(String navbuttoninfoString) {
        navBottomButtonInfoString = navbuttoninfoString;
        mHandler.sendEmptyMessage(2);

    }

    private static class MyHandler extends Handler {
        WeakReference<WebViewBottomButtonUtil> mActivity;

        MyHandler(WebViewBottomButtonUtil activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewBottomButtonUtil activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    activity.showButton();
                    break;
                case 1:
                    activity.handleHideButton();
                    break;
                case 2:
                    activity.BottomButton(activity.navBottomButtonInfoString);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null bean hides the button; otherwise the icon is loaded by Glide and a fresh click
     * listener replaces the previous one.
     */
    private void showButton() {
        if (null == mBottomButton) {
            return;
        }
        if (bean == null) {
            mBottomButton.setVisibility(View.GONE);
        } else {
            mBottomButton.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(bean.icon).into(mBottomButton);
            mBottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the 800 ms window of UtilsViewEvent with every other caller.
                    if (UtilsViewEvent.isFastDoubleClick()) {
                        return;
                    }
                    //2是打开waplink 3是js调用方法 4是分享
                    switch (bean.type) {
                        case 2:
                            // Type 2 hides the button before loading waplink as a plain URL.
                            hideButton();
                            WebUtil.loadUrl(mWebView, bean.waplink);
                            break;
                        case 3:
                            // Type 3 calls jsmethod with no arguments, through the interceptor
                            // path of load.
                            WebUtil.load(mWebView, bean.jsmethod + "()");
                            break;
                        case 4:
                            toShare();
                            break;
                        default:
                            break;
                    }
                    // The listener is told of every click that passes the debounce, including
                    // types with no action.
                    if (baseListener != null) {
                        baseListener.navBottomButtonInfo(bean);
                    }
                }
            });
        }
    }

    private void toShare() {
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }
}
