/*
 * Bridges a WebView page to native features: the constructor exposes this object to page script as
 * "android", builds the helper utilities, and registers event-bus listeners for the helpers kept
 * in mJsInterfaceList. Most @JavascriptInterface methods hand their argument to a helper. The
 * navigation methods (webViewGoBack, webViewFinish, webGoBackCallBack, webGoBackNotDefined)
 * instead post to mHandler, so the host's OnWebCallbackListener runs on that handler's thread.
 * loadJsPopPreviousStep starts a back-navigation handshake, and the page answers through
 * webGoBackCallBack or webGoBackNotDefined. The right-button, bottom-button and share helpers
 * exist only after addRightView, addBottonView and addWebShareView are called.
 */
package cn.albevex.activity.web.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.member.activity.Login;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.activity.web.jsdk.AppInstalledUtil;
import cn.albevex.activity.web.jsdk.ImageUtil;
import cn.albevex.activity.web.jsdk.RecorderUtil;
import cn.albevex.activity.web.jsdk.SelectPictureUtil;
import cn.albevex.activity.web.jsdk.WebViewBottomButtonUtil;
import cn.albevex.activity.web.jsdk.WebViewOpenNewWebUtil;
import cn.albevex.activity.web.jsdk.WebViewOtherShareButtonUtil;
import cn.albevex.activity.web.jsdk.WebViewRightButtonUtil;
import cn.albevex.util.StringUtils;
import cn.albevex.util.SameAgeStrategy;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

@Instrumented
public class WebViewBaseInterface implements BaseJsInterface {
    public static final String TAG = "WebViewBaseInterface";
    /**
     * Name under which page script reaches these methods, as in
     * window.android.webGoBackNotDefined(...) built by loadJsPopPreviousStep.
     */
    private static final String JS_OBJECT = "android";

    public static final String STATUS_CONTINUE = "0";// 继续,非1
    public static final String STATUS_STOP = "1";// 中断继续
    public static final String OPT_PREV_CLOSE = "2";//返回上一页关闭
    public static final String OPT_PREV_GOBACK = "1";//返回上一个状态

    /**
     * Helpers whose event-bus registration this class drives; initJSUtil puts only
     * webViewOpenNewWebUtil in this list.
     */
    private ArrayList<BaseJsInterface> mJsInterfaceList = new ArrayList<>();
    private Activity mActivity;
    private final Handler mHandler;
    private WebView mWebView;

    /**
     * Null until setOnWebCallbackListener is called; while it is null, the navigation bridge
     * methods do nothing.
     */
    OnWebCallbackListener mOnWebCallbackListener;

    public WebViewBaseInterface(Activity activity, Handler handler, WebView webView) {
        mActivity = activity;
        mHandler = handler;
        mWebView = webView;
        add(webView);
        initJSUtil();
        // Must follow initJSUtil, because addEventBusRegister walks mJsInterfaceList, which stays
        // empty until initJSUtil fills it.
        addEventBusRegister();
    }

    private void add(WebView webView) {
        // Exposes every @JavascriptInterface method of this object to the page as window.android.
        webView.addJavascriptInterface(this, JS_OBJECT);
    }

    WebViewRightButtonUtil webViewRightButtonUtil;//出现2个按钮

    /**
     * 先添加，确保navRightButtonInfo能调有按钮后响应，包括navRightButtonInfo1
     *
     * @param contentView
     * @param rightButton
     * @param rightButton1
     */
    public void addRightView(View contentView, TextView rightButton, TextView rightButton1) {
        // Each call replaces the earlier helper; navRightButtonInfo, navRightButtonInfo1 and
        // hideRightButtion use this field without a null check, so a page call before this runs
        // throws NullPointerException.
        webViewRightButtonUtil = new WebViewRightButtonUtil(mActivity);
        webViewRightButtonUtil.add(mActivity, contentView, "3", mWebView, rightButton, rightButton1);
    }

    WebViewBottomButtonUtil webViewBottomButtonUtil;

    /**
     * 先添加，确保navBottomButtonInfo能调有按钮后响应
     */
    public void addBottonView(View contentView, ImageView bottomButton) {
        // navBottomButtonInfo uses this helper without a null check, so this must run first;
        // getShareButtonInfor returns null until it has.
        webViewBottomButtonUtil = new WebViewBottomButtonUtil(mActivity, contentView, "3");
        webViewBottomButtonUtil.add(mWebView, bottomButton);
    }


    WebViewOtherShareButtonUtil webViewOtherShareButtonUtil;

    public void addWebShareView(View contentView) {
        // Until this runs, openSharePlatform calls from the page are ignored.
        webViewOtherShareButtonUtil = new WebViewOtherShareButtonUtil(mActivity, contentView, "3");
    }

    /**
     * JS方法工具类
     * 包括选图、图片、打开进入新页面、录音器
     */
    SelectPictureUtil selectPictureUtil;
    ImageUtil imageUtil;
    WebViewOpenNewWebUtil webViewOpenNewWebUtil;
    RecorderUtil recorderUtil;
    /**
     * Hands a camera result Intent to selectPictureUtil, the same helper that openPicturePlatform
     * uses; fromAlbum does the same for album results.
     */
    public void fromCamera(Intent data) {
        selectPictureUtil.fromCamera(data);
    }

    public void fromAlbum(Intent data) {
        selectPictureUtil.fromAlbum(data);
    }
    /**
     * Builds the helpers that need no host views; only the new-web helper joins mJsInterfaceList,
     * and the recorder helper is also given the WebView.
     */
    private void initJSUtil() {
        selectPictureUtil = new SelectPictureUtil(mActivity, mWebView);
        imageUtil = new ImageUtil(mActivity);
        webViewOpenNewWebUtil = new WebViewOpenNewWebUtil(mActivity);
        mJsInterfaceList.add(webViewOpenNewWebUtil);
        recorderUtil = new RecorderUtil(mActivity);
        recorderUtil.add(mWebView);
    }

    @Override
    public void addEventBusRegister() {
        // Forwards to each listed helper; the constructor calls it once.
        for (BaseJsInterface bji : mJsInterfaceList) {
            bji.addEventBusRegister();
        }
    }

    @Override
    public void removeEventBusRegister() {
        // Undoes addEventBusRegister for the same helpers in mJsInterfaceList.
        for (BaseJsInterface bji : mJsInterfaceList) {
            bji.removeEventBusRegister();
        }
    }

    /**
     * 检查app是否存在
     */
    @JavascriptInterface
    public void isInstalledApp(String message) {
        AppInstalledUtil.isInstalledApp(mActivity, message, mWebView);
    }

    /**
     * 打开app
     * @param message
     */
    @JavascriptInterface
    public void openInstalledApp(String message) {
        AppInstalledUtil.openinstalledApp(mActivity, message);
    }

    /**
     * 获取网络状态
     * @param message
     */
    @JavascriptInterface
    public void networkStatus(String message) {
        AppInstalledUtil.networkStatus(mActivity, message, mWebView);
    }
    /**
     * 震动
     */
    @JavascriptInterface
    public void vibrate() {
        AppInstalledUtil.vibrate(mActivity);
    }

    /**
     * Host callbacks; each one is reached through mHandler.post and never directly on the bridge
     * thread.
     */
    public interface OnWebCallbackListener extends Serializable {
        void onWebGoBackClick();

        void onWebFinishClick();

        /**
         * 网页处理返回后回调
         *
         * @param goBackCallBackBean
         */
        void onGoBackCallBack(GoBackCallBackBean goBackCallBackBean);
    }

    /**
     * Page's answer to the back-navigation handshake: webGoBackCallBack fills it with Gson from
     * the reply's data object, and webGoBackNotDefined builds it directly.
     */
    public class GoBackCallBackBean implements Serializable {
        private String status;//STATUS_CONTINUE 或 STATUS_STOP

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        private String opt;//OPT_PREV_GOBACK 或 OPT_PREV_CLOSE

        public String getOpt() {
            return opt;
        }

        public void setOpt(String opt) {
            this.opt = opt;
        }
    }

    public void setOnWebCallbackListener(OnWebCallbackListener onWebCallbackListener) {
        mOnWebCallbackListener = onWebCallbackListener;
    }

    /**
     * Asks the page to handle a back step by calling Mama.popPreviousStep with a JSON string that
     * names webGoBackCallBack as the reply method. For opt "1" the loaded URL is
     * javascript:(function(){try{Mama.popPreviousStep('{"code":"0","msg":"","data":{"opt":"1","callback":"webGoBackCallBack"}}')}catch(e){window.android.webGoBackNotDefined('1');}})().
     * If the page has no such function, the catch block reports back with the same opt. A null
     * webView does nothing.
     */
    public static void loadJsPopPreviousStep(WebView webView, String opt) {
        if (webView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{\"code\":\"0\",\"msg\":\"\",\"data\":{");
            builder.append("\"opt\":").append("\"").append(opt).append("\",");
            builder.append("\"").append("callback\":").append("\"").append("webGoBackCallBack").append("\"");
            builder.append("}}");

            // Prepended only after the JSON is complete, so the whole JSON becomes the
            // single-quoted string argument.
            builder.insert(0, "function(){try{Mama.popPreviousStep('");
            builder.append("')}catch(e){window.android.webGoBackNotDefined('").append(opt).append("');}}");
            webView.loadUrl("javascript:(" + builder.toString() + ")()");
        }
    }

    /**
     * 页面退前一页,中断页面退前一页
     */
    @JavascriptInterface
    public void webGoBackCallBack(String message) {
        if (mOnWebCallbackListener != null) {
            final GoBackCallBackBean goBackCallBackBean;
            // An empty message, or one whose JSON parse throws JSONException, reaches the listener
            // as a null bean, so onGoBackCallBack must accept null.
            if (!StringUtils.isEmpty(message)) {
                GoBackCallBackBean bean = null;
                try {
                    // Only the "data" object is mapped; for example
                    // {"data":{"status":"1","opt":"2"}} gives status STATUS_STOP and opt
                    // OPT_PREV_CLOSE.
                    bean = new Gson().fromJson(JSONObjectInstrumentation.init(message).optString("data"), GoBackCallBackBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the Runnable below captures it.
                goBackCallBackBean = bean;
            } else {
                goBackCallBackBean = null;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOnWebCallbackListener.onGoBackCallBack(goBackCallBackBean);
                }
            });
        }
    }

    /**
     * Fallback reply when the page lacks Mama.popPreviousStep: the host receives STATUS_CONTINUE
     * together with the opt it originally sent.
     */
    @JavascriptInterface
    public void webGoBackNotDefined(String opt) {
        if (mOnWebCallbackListener != null) {
            final GoBackCallBackBean goBackCallBackBean = new GoBackCallBackBean();
            goBackCallBackBean.setStatus(STATUS_CONTINUE);//代码中断继续
            goBackCallBackBean.setOpt(opt);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOnWebCallbackListener.onGoBackCallBack(goBackCallBackBean);
                }
            });
        }
    }

    /**
     * 返回web页面前一页
     */
    @JavascriptInterface
    public void webViewGoBack() {
        if (mOnWebCallbackListener != null) {
            // Posted rather than called directly, because this method runs on the bridge thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOnWebCallbackListener.onWebGoBackClick();
                }
            });
        }
    }

    /**
     * 返回web页面,关闭该web页面
     */
    @JavascriptInterface
    public void webViewFinish() {
        if (mOnWebCallbackListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOnWebCallbackListener.onWebFinishClick();
                }
            });
        }
    }

    /**
     * 打开登录界面
     *
     * @param str
     */
    @JavascriptInterface
    public void openMamaLogin(String str) {
        // A parse failure returns without opening login; a null str makes Gson return null, and
        // that null is still passed as the "args_web_login" extra.
        Gson gson = new Gson();
        WebLoginMethodBean webLoginMethod;
        try {
            webLoginMethod = gson.fromJson(str, WebLoginMethodBean.class);
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(mActivity, Login.class);
        intent.putExtra("args_web_login", webLoginMethod);
        // Request code 136 identifies this login result when it returns to the activity's
        // onActivityResult.
        mActivity.startActivityForResult(intent, 136);
    }

    /**
     * 登录成功后回调函数
     *
     * @param jsFunctionName
     */
    @JavascriptInterface
    public void userMamaLoginCallBack(String jsFunctionName) {
        // Only logs the name; no callback is stored or invoked.
        Log.e(TAG, "userMamaLoginCallBack" + jsFunctionName);
    }

    /**
     * 阿里店铺
     */
    @JavascriptInterface
    public void openAliShopPage(String shopId) {
        // Same call as the order, URL and goods methods, which differ only in the constant passed:
        // 2 here, 4, 5 and 1.
        SameAgeStrategy.openAliPage(mActivity, shopId, 2);
    }

    /**
     * 阿里订单
     */
    @JavascriptInterface
    public void openAliOrderPage(String orderId) {
        SameAgeStrategy.openAliPage(mActivity, orderId, 4);
    }

    /**
     * 阿里购物车
     */
    @JavascriptInterface
    public void openAliCartPage() {
        SameAgeStrategy.openAliCartPage(mActivity);
    }

    /**
     * 阿里链接
     */
    @JavascriptInterface
    public void openAliUrlPage(String url) {
        SameAgeStrategy.openAliPage(mActivity, url, 5);
    }

    /**
     * 阿里商品
     */
    @JavascriptInterface
    public void openAliDetailPage(String goodsId) {
        SameAgeStrategy.openAliPage(mActivity, goodsId, 1);
    }

    @JavascriptInterface
    public void openPicturePlatform(String messages) {
        selectPictureUtil.openPicturePlatform(messages);
    }

    @JavascriptInterface
    public void setImageList(String imgs) {
        imageUtil.setImageList(imgs);
    }

    @JavascriptInterface
    public void onImageClick(int index) {
        imageUtil.onImageClick(index);
    }

    @JavascriptInterface
    public void openNativeGallary(String data) {
        imageUtil.openNativeGallary(data);
    }

    /**
     * 关于导航右侧按钮
     *
     * @param message
     */
    @JavascriptInterface
    public void navRightButtonInfo(String message) {
        webViewRightButtonUtil.navRightButtonInfo(message);
    }

    @JavascriptInterface
    public void navRightButtonInfo1(String message) {
        webViewRightButtonUtil.navRightButtonInfo1(message);
    }

    public void hideRightButtion() {
        // Hides both right buttons; addRightView must have run first.
        webViewRightButtonUtil.hideButton();
        webViewRightButtonUtil.hideButton1();
    }

    @JavascriptInterface
    public void openNewWeb(String message) {
        webViewOpenNewWebUtil.openNewWeb(message);
    }

    @JavascriptInterface
    public void openRecorderPlatform(String url) {
        recorderUtil.openRecorderPlatform(url);
    }

    @JavascriptInterface
    public void navBottomButtonInfo(String message) {
        webViewBottomButtonUtil.navBottomButtonInfo(message);
    }

    public WebViewBottomButtonUtil.ButtonInfor getShareButtonInfor() {
        if (webViewBottomButtonUtil != null) {
            return webViewBottomButtonUtil.getShareButtonInfor();
        }
        return null;
    }

    @JavascriptInterface
    public void openSharePlatform(String param) {
        if (webViewOtherShareButtonUtil != null) {
            webViewOtherShareButtonUtil.openSharePlatform(param);
        }
    }
}
