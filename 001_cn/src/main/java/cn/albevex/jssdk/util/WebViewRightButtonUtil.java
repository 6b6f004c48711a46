/*
 * Drives up to two native title-bar buttons from JSON strings. Callers pass JSON to
 * navRightButtonInfo or navRightButtonInfo1, or ask for a hide, and each request is queued as a
 * message to MyHandler. The handler parses the JSON into a ButtonInfor, shows either text or a
 * Glide-loaded icon, and attaches a click action that may hide the button, load a URL, run a
 * script or notify BaseListener. add must supply the views first, because the show and hide steps
 * return early or do nothing while their button is null.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.listener.BaseListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class WebViewRightButtonUtil {
    private Activity mActivity;
    /**
     * Built with the no-argument Handler constructor while this object is constructed, so it binds
     * to the constructing thread's Looper, and all show and hide work runs there; views may only
     * be changed on the UI thread, so build this object there.
     */
    private MyHandler mHandler = new MyHandler(this);
    private TextView mRightButton;
    private TextView mRightButton1;
    private View mWebView;
    /**
     * Holds the latest JSON for the first button: it is written before message 0 is queued and
     * read when the message is handled, so two quick calls both display the newer string.
     */
    private String navRightButtonInfoString;
    private String navRightButtonInfoString1;
    private BaseListener baseListener;
    /**
     * The parsed config of the first button. It stays set after display so clicks and
     * getShareButtonInfor can read it, and it is reused when a later request carries an empty
     * string.
     */
    public ButtonInfor bean;
    public ButtonInfor bean1;
    /**
     * Chooses what getShareButtonInfor returns: 0 gives bean, 1 gives bean1, and any other value
     * gives null.
     */
    public int whoShare;
    private Context mContext;

    private static class MyHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the util reachable.
         */
        WeakReference<WebViewRightButtonUtil> mActivity;

        MyHandler(WebViewRightButtonUtil activity) {
            this.mActivity = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            try {
                WebViewRightButtonUtil mWebViewRightButtonUtil = this.mActivity.get();
                // Message codes: 0 shows the first button, 1 hides it, 2 shows the second, 3 hides
                // the second; other codes are ignored.
                if (msg.what == 0) {
                    mWebViewRightButtonUtil.showButton(mWebViewRightButtonUtil.navRightButtonInfoString);
                } else if (msg.what == 1) {
                    mWebViewRightButtonUtil.handleHideButton();
                } else if (msg.what == 2) {
                    mWebViewRightButtonUtil.showButton1(mWebViewRightButtonUtil.navRightButtonInfoString1);
                } else if (msg.what == 3) {
                    mWebViewRightButtonUtil.handleHideButton1();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public WebViewRightButtonUtil(Context context) {
        mContext = context;
    }

    public void setBaseListener(BaseListener baseListener) {
        this.baseListener = baseListener;
    }

    public void add(Activity mActivity, View view, TextView rightButton, TextView rightButton1) {
        mWebView = view;
        mRightButton = rightButton;
        mRightButton1 = rightButton1;
        this.mActivity = mActivity;
    }

    public ButtonInfor getShareButtonInfor() {
        if (whoShare == 0) {
            return bean;
        }
        if (whoShare == 1) {
            return bean1;
        }
        return null;
    }

    /**
     * Only stores the JSON and queues message 0, so the caller's thread never touches views;
     * parsing and display happen later on the handler's thread.
     */
    public void navRightButtonInfo(String jsonString) {
        navRightButtonInfoString = jsonString;
        mHandler.sendEmptyMessage(0);
    }

    public void navRightButtonInfo1(String jsonString) {
        navRightButtonInfoString1 = jsonString;
        mHandler.sendEmptyMessage(2);
    }

    public void hideButton() {
        mHandler.sendEmptyMessage(1);
    }

    public void hideButton1() {
        mHandler.sendEmptyMessage(3);
    }

    private void handleHideButton() {
        if (mRightButton != null) {
            mRightButton.setVisibility(View.GONE);
        }
    }

    private void handleHideButton1() {
        if (mRightButton1 != null) {
            mRightButton1.setVisibility(View.GONE);
        }
    }

    private void toShare() {
    }

    private void toShare1() {
    }

    private void showButton() {
        if (mRightButton == null) {
            return;
        }
        if (bean == null) {
            mRightButton.setVisibility(View.GONE);
            return;
        }
        // Clears text and icon from an earlier config so switching between text mode and icon mode
        // leaves nothing stale.
        mRightButton.setText("");
        mRightButton.setCompoundDrawables(null, null, null, null);
        if (TextUtils.isEmpty(bean.icon)) {
            mRightButton.setText(bean.text);
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            // Requests a 96x96 px image; in icon mode the button only becomes visible once the
            // image is ready.
            Glide.with(mContext).load(bean.icon).into(new SimpleTarget<GlideDrawable>(96, 96) {
                public void onResourceReady(final GlideDrawable mGlideDrawable, GlideAnimation glideAnimation) {
                    // Posted to the web view so the drawable is applied on the UI thread.
                    mWebView.post(new Runnable() {
                        public void run() {
                            // setCompoundDrawables uses the drawable's existing bounds, so the
                            // bounds are set first to an 18dp square converted to pixels by
                            // dip2px.
                            mGlideDrawable.setBounds(0, 0, ImageUtil.dip2px(mContext, 18), ImageUtil.dip2px(mContext, 18));
                            mRightButton.setCompoundDrawables(mGlideDrawable, null, null, null);
                            mRightButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
        // Each show replaces the listener. It reads bean at click time, so a later config changes
        // what an already visible button does.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that follow the previous one too closely are dropped.
                if (!UtilsViewEvent.isFastDoubleClick()) {
                    // Records that the first button was clicked; the second button writes 2.
                    AppJsInterface.BUTTONINFO = 1;
                    // Type 1 only hides, 2 hides and then loads waplink, 3 runs jsmethod as a call
                    // with no arguments (jsmethod "reload" becomes "reload()"), and 4 calls
                    // toShare; other values do nothing here but still reach the listener.
                    switch (bean.type) {
                        case 1:
                            hideButton();
                            break;
                        case 2:
                            hideButton();
                            WebUtil.loadUrl(mWebView, bean.waplink);
                            break;
                        case 3:
                            WebUtil.load(mWebView, bean.jsmethod + "()");
                            Ext ext = bean.ext;
                            break;
                        case 4:
                            toShare();
                            break;
                    }
                    if (baseListener != null) {
                        baseListener.navRightButtonInfo(bean);
                    }
                }
            }
        });
    }

    /**
     * Mirrors showButton for the second button: it uses bean1, hides through message 3, sets
     * BUTTONINFO to 2 and reports through navRightButtonInfo1.
     */
    private void showButton1() {
        if (mRightButton1 == null) {
            return;
        }
        if (bean1 == null) {
            mRightButton1.setVisibility(View.GONE);
            return;
        }
        mRightButton1.setText("");
        mRightButton1.setCompoundDrawables(null, null, null, null);
        if (TextUtils.isEmpty(bean1.icon)) {
            mRightButton1.setText(bean1.text);
            mRightButton1.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(bean1.icon).into(new SimpleTarget<GlideDrawable>(96, 96) {
                public void onResourceReady(final GlideDrawable mGlideDrawable, GlideAnimation glideAnimation) {
                    mWebView.post(new Runnable() {
                        public void run() {
                            mGlideDrawable.setBounds(0, 0, ImageUtil.dip2px(mContext, 18), ImageUtil.dip2px(mContext, 18));
                            mRightButton1.setCompoundDrawables(mGlideDrawable, null, null, null);
                            mRightButton1.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }
        mRightButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UtilsViewEvent.isFastDoubleClick()) {
                    AppJsInterface.BUTTONINFO = 2;
                    switch (bean1.type) {
                        case 1:
                            hideButton1();
                            break;
                        case 2:
                            hideButton1();
                            WebUtil.loadUrl(mWebView, bean1.waplink);
                            break;
                        case 3:
                            WebUtil.load(mWebView, bean1.jsmethod + "()");
                            Ext ext = bean1.ext;
                            break;
                        case 4:
                            toShare1();
                            break;
                    }
                    if (baseListener != null) {
                        baseListener.navRightButtonInfo1(bean1);
                    }
                }
            }
        });
    }

    private void showButton(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                // An empty or null string skips parsing and redisplays the current bean, and
                // showButton hides the button when that bean is null.
                bean = new Gson().fromJson(jsonString, ButtonInfor.class);

                bean.jsonString = jsonString;
            }
            showButton();
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
            handleHideButton();
        }
    }

    /**
     * Same flow as showButton(String), applied to bean1 and the second button.
     */
    private void showButton1(String jsonString) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                bean1 = new Gson().fromJson(jsonString, ButtonInfor.class);
                bean1.jsonString = jsonString;
            }
            showButton1();
        } catch (Exception e) {
            e.printStackTrace();
            bean1 = null;
            handleHideButton1();
        }
    }
}
