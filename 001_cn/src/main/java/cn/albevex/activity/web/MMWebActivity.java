/*
 * Shows a web page in an X5 WebView and connects it to native login, payment, sharing, music,
 * full-screen video and pull-to-refresh. onCreate runs init, which finds views, reads the start
 * URL and title from the Intent, configures the WebView, attaches the JS interfaces and registers
 * a broadcast receiver; only then is the index URL loaded. Link clicks pass through
 * MMWebViewClient.shouldOverrideUrlLoading, which sends special schemes to native handlers, while
 * JS bridge calls arrive through WebBaseListener. Back navigation keeps titleList aligned with the
 * WebView history, and needClearHistory resets that history when the index page is reloaded.
 * Payment broadcasts, EventBus events and login results are written back into the page as
 * javascript: URLs, and MyHandler runs the dialog updates on the main thread.
 */
package cn.albevex.activity.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.PhotoViewActivity;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.activity.web.jsdk.WebViewBottomButtonUtil;
import cn.albevex.activity.web.jsdk.WebViewOtherShareButtonUtil;
import cn.albevex.activity.web.jsdk.WebViewRightButtonUtil;
import cn.albevex.activity.web.utils.AppJsInterface;
import cn.albevex.activity.web.utils.CloseJavaScriptInterface;
import cn.albevex.activity.web.utils.JsShareInterface;
import cn.albevex.activity.web.utils.ShareXiaoshuxiongInterface;
import cn.albevex.activity.web.utils.WebHelper;
import cn.albevex.activity.web.utils.WebViewTagInterface;
import cn.albevex.activity.web.utils.X5WebViewLoginUtils;
import cn.albevex.activity.web.view.MMX5WebView;
import cn.albevex.activity.wxapi.pay.WechatPayReqBuilder;
import cn.albevex.bean.EmptyBean;
import cn.albevex.bean.ShareStatusBean;
import cn.albevex.hookapi.ReflectionHookInvoker;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.BaseGsonRequest;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.AliBCBean;
import cn.albevex.jssdk.bean.ButtonInfor;
import cn.albevex.jssdk.bean.Ext;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNativeShareBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.bean.ShowNativePopBean;
import cn.albevex.jssdk.bean.WebLoginMethodBean;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.WebUtil;
import cn.albevex.member.activity.Login;
import cn.albevex.member.activity.Setting;
import cn.albevex.music.service.MusicService;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.AliPayUtil;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.BitmapUtils2;
import cn.albevex.util.DeepLinkRouter;
import cn.albevex.util.DeviceInfo;
import cn.albevex.util.EventUtil;
import cn.albevex.util.GoldCoinHelper;
import cn.albevex.util.LogUtil;
import cn.albevex.util.MMApplication;
import cn.albevex.util.ShareHelper;
import cn.albevex.util.StringUtil;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.UrlRouter;
import cn.albevex.util.WebViewLoader;
import cn.albevex.util.WeChatAuth;
import cn.albevex.util.preference.UserInfoUtil;
import cn.albevex.view.ShareRecycleViewPopupWindow;
import cn.albevex.view.SuperSwipeRefreshLayout;

import lib.player.core.manager.MusicManager;

import com.alipay.sdk.R;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lib.permission.rx.PermissionRequester;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 网页加载
 *
 */
public class MMWebActivity extends SwipeBackActivity {
    /**
     * Intent extra key. initWebView switches to the standard user agent only when this extra is
     * exactly "1".
     */
    public static final String STANDAR_UA_FLAG = "standar_ua_flag";
    /**
     * Broadcast action handled by MyBroadcastReceiver, which reads the "index" extra and passes it
     * to mMusicInterface.resetMusicList.
     */
    public static final String ACTION_RESET_MUSIC_LIST = "action_reset_music_list";

    /**
     * The receiver is registered in initBroadcast. isRegist ensures onDestroy unregisters it at
     * most once.
     */
    private MyBroadcastReceiver myBroadcastReciver;
    private boolean isRegist;


    public RelativeLayout top;
    private FrameLayout video;

    public SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    /**
     * urlpath is the raw Intent URL. currentUrl is replaced on every onPageFinished, and
     * estimateUrl reads it to decide how Back behaves.
     */
    protected String urlpath = "";
    protected String currentUrl = "";
    protected String domain = "";
    protected TextView titleTv;
    protected TextView tv_back;
    protected TextView tv_close;
    public MMX5WebView mWebView;
    private WebSettings webSetting;
    /**
     * Set only by estimateUrl just before it reloads the index page. While it is true,
     * doUpdateVisitedHistory wipes the history. onPageFinished resets it and restores the default
     * cache mode.
     */
    private boolean needClearHistory = false;
    /**
     * True while a mission share or invite Setting screen launched from the page is open.
     * onActivityResult resets it, and while it is true a share_back event reloads the page.
     */
    private boolean missShare = false;
    /**
     * Starts as "-1" and is overwritten by the Intent extra, which may be null. Any value other
     * than "1" keeps the WebView's own user agent.
     */
    private String standard_ua = "-1";
    private TextView mRightButton1;
    private TextView mRightButton2;
    private ImageView mBottomButton;
    private RadioGroup tabs;
    public View shareView;
    public JsShareInterface mJsShareInterface;
    private AppJsInterface mMusicInterface;
    private TextView mRightShare;
    private WebHelper mWebHelper;
    private WeChatAuth weiXinUtil;
    /**
     * Set when a non-"9000" payment success broadcast arrives. The next toKeyDown then goes back
     * two history entries in one step and clears the flag.
     */
    private boolean wxpaySuccess = false;
    private AlertDialog mShareDialog;

    /**
     * Non-null only while a page video is in full screen. onKeyDown combines it with landscape
     * orientation to decide whether Back leaves full screen.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * One title per back/forward history index, written by setTitle and trimmed by toKeyDown so
     * the header matches the page after going back.
     */
    private LinkedList<String> titleList = new LinkedList<>();


    /**
     * Built in initJS. destoryView notifies it, onActivityResult forwards photo results to it, and
     * toGetBackShareInfor reads its share button data.
     */
    public WebViewBaseInterface mWebViewBaseInterface;
    public ShareXiaoshuxiongInterface mShareXiaoshuxiongInterface;
    public int isBackToClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427400);
        // init must finish before loading, because initData is what copies the Intent URL into
        // mWebView.indexUrl.
        init();
        swipeEnabled = false;
        mWebView.linkWebUrl(mWebView.indexUrl);
    }

    private void init() {
        // The order matters. initView binds the views every later step uses, and initData sets
        // standard_ua before initWebView reads it. initJS must follow initWebView so the JS
        // interfaces attach to a configured WebView, and initViewEvent comes after the views
        // exist.
        initView();
        initViewEvents();
        initData();
        initWebView();
        initJS();
        initBroadcast();
        initViewEvent();
        doSomething();
    }

    /**
     * Goes back one page in the WebView and returns true, or closes the activity and returns false
     * when there is no history. The back text button and the JS onWebGoBackClick/onGoBackCallBack
     * paths call it. Example: with titleList [A, B, C], goBack pops C and the header shows B.
     */
    public boolean toKeyDown() {
        if (!mWebView.canGoBack()) {
            destoryView();
        } else {
            // Re-shows the music float view only when a track with an audio URL is current.
            if (!TextUtils.isEmpty(MusicManager.getInstance().getCurrentMusic().getAudioUrl())) {
                MusicService.sendFloatViewVisibilityAutoBroadcast(this, true, true);
            }
            // After a reported WeChat payment, two entries are skipped in one step when possible.
            // titleList is not changed on this path.
            if (wxpaySuccess) {
                wxpaySuccess = false;
                if (mWebView.canGoBackOrForward(-2)) {
                    mWebView.goBackOrForward(-2);
                }
            } else {
                wxpaySuccess = false;
                hideRightButton();
                // If estimateUrl reloaded the index page, no goBack happens. The header returns to
                // the first recorded title, and the list shrinks to that single entry.
                if (estimateUrl()) {
                    if (titleList != null && titleList.size() > 0 && titleTv != null) {
                        titleTv.setText(titleList.getFirst());
                        titleList.clear();
                        titleList.add(titleTv.getText().toString());
                        return true;
                    }
                }
                // With one title left it is kept and shown. Otherwise the last title is removed,
                // so the list length follows the history depth.
                mWebView.goBack();
                if (titleList != null && titleList.size() > 0 && titleTv != null) {
                    if (titleList.size() == 1) {
                        titleTv.setText(titleList.getLast());
                    } else {
                        titleList.removeLast();
                        titleTv.setText(titleList.getLast());
                    }
                }
                return true;
            }
        }
        return false;
    }

    private boolean estimateUrl() {
        try {
            String mmforce = Uri.parse(currentUrl).getQueryParameter("mmforce");
            if (mmforce != null && mWebView != null) {
                switch (mmforce) {
                    case "back":
                        if (!TextUtils.isEmpty(mWebView.indexUrl)) {
                            needClearHistory = true;
                            mWebView.loadUrl(mWebView.indexUrl);
                            return true;
                        }
                        break;
                }
            }
            if (mWebView != null) {
                // Index 1 means going back would land on the first entry. In that case the index
                // is reloaded fresh, but only if its own URL carries mmforce=refresh.
                if (mWebView.copyBackForwardList().getCurrentIndex() == 1) {
                    if (!TextUtils.isEmpty(mWebView.indexUrl)) {
                        Uri indexUri = Uri.parse(mWebView.indexUrl);
                        String indexForce = indexUri.getQueryParameter("mmforce");
                        if (!TextUtils.isEmpty(indexForce) && "refresh".equals(indexForce)) {
                            needClearHistory = true;
                            mWebView.loadUrl(mWebView.indexUrl);
                            return true;
                        }
                    }
                } else {
                    WebBackForwardList list = mWebView.copyBackForwardList();
                    // Otherwise it looks at the entry that goBack will show. A mmforce=refresh
                    // value there switches the cache to LOAD_NO_CACHE before toKeyDown calls
                    // goBack.
                    WebHistoryItem tempWebHistoryItem = list.getItemAtIndex(list.getCurrentIndex() - 1);
                    String url = tempWebHistoryItem.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        mmforce = uri.getQueryParameter("mmforce");
                        if (mmforce != null) {
                            // 根据mmforce的值来进行其他操作
                            switch (mmforce) {
                                case "back":

                                    break;
                                case "refresh":
                                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the share button that onPageStarted hides on every navigation.
     */
    public void getRightButton() {
        mRightShare.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the JS-configured right and bottom buttons so one page's buttons do not stay visible
     * on the next. Both onPageStarted and toKeyDown call it.
     */
    private void hideRightButton() {

        if (mRightButton1 != null) {
            mRightButton1.setVisibility(View.GONE);
        }
        if (mRightButton2 != null) {
            mRightButton2.setVisibility(View.GONE);
        }
        if (mBottomButton != null) {
            mBottomButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean showMusicFloatWindow() {
        // The music float window follows the static MusicService.keepAlive flag, which onDestroy
        // sets back to true.
        return MusicService.keepAlive;
    }

    /**
     * Closes the page. The WebView is paused, stopped, cleared and destroyed, and the base
     * interface is notified only after destroy. Exceptions are printed so onBackPressed still runs
     * and the activity still closes.
     */
    protected void destoryView() {
        if (mWebView != null) {
            onPauseForWebView();
            try {
                mWebView.stopLoading();
                mWebView.clearHistory();
                mWebView.clearFormData();
                mWebView.clearCache(true);
                mWebView.removeAllViews();
                mWebView.clearView();
                mWebView.destroy();
                if (mWebViewBaseInterface != null) {
                    mWebViewBaseInterface.onDestory();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onBackPressed();
    }

    protected void doCloseEvent() {
        // Asks for confirmation first. Only the dialog's confirm button actually calls
        // destoryView.
        showCloseDialog();
    }

    protected void doSomething() {

        // The back text button stays hidden. The close icon needs explicit bounds (22dp square)
        // because setCompoundDrawables draws with the drawable's current bounds.
        tv_back.setVisibility(View.GONE);
        Drawable dtclose = getResources().getDrawable(2131232936);
        dtclose.setBounds(0, 0, BitmapUtils2.dpToPx(MMApplication.getAppContext(), 22.0F),
                BitmapUtils2.dpToPx(MMApplication.getAppContext(), 22.0F));
        tv_close.setCompoundDrawables(dtclose, null, null, null);
    }

    @Override
    public void finish() {
        // After finishing, the decor view's children are removed. A failure there is printed and
        // finishing is not affected.
        super.finish();
        try {
            if (getWindow() != null && getWindow().getDecorView() != null)
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The decor view is emptied before the default back handling. If either step throws,
        // finish is called directly so the screen still closes.
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Sends ACTION_RESET_MUSIC_LIST with the given index. An open instance's receiver passes it to
     * mMusicInterface.resetMusicList, and the default index there is 0.
     */
    public static void resetMusicList(Context context, int index) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.setAction(ACTION_RESET_MUSIC_LIST);
        context.sendBroadcast(intent);
    }

    /**
     * Starts the activity for a result with "title" and "urlpath" extras, which initData reads. A
     * null or empty url starts nothing.
     */
    public static void toStartActivity(Activity context, String title, String url, int requestCode) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, MMWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urlpath", url);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as above, and also passes the user agent flag. Only "1" changes the user agent in
     * initWebView.
     */
    public static void toStartActivity(Activity context, String title, String url, String standar_ua, int requestCode) {
        if (TextUtils.isEmpty(url))
            return;
        Intent intent = new Intent(context, MMWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urlpath", url);
        intent.putExtra(STANDAR_UA_FLAG, standar_ua);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toStartActivity(Activity context, String title, String url) {
        // Request code 0 is used when the caller does not need a specific result code.
        toStartActivity(context, title, url, 0);
    }

    public ShareXiaoshuxiongInterface.Share getDefaultShare2() {
        // Fallback share content built from string resources and given to
        // ShareXiaoshuxiongInterface in initJS.
        ShareXiaoshuxiongInterface.Share share = new ShareXiaoshuxiongInterface.Share();
        share.ext.mshareTitle = getResources().getString(2131624114);
        share.ext.mshareUrl = getResources().getString(2131624115);
        share.ext.mshareDesc = getResources().getString(2131624112);
        share.ext.mshareImage = getResources().getString(2131624113);
        return share;
    }

    /**
     * 可以被重写
     */
    public MMWebActivity.MMWebViewClient getMMWebViewClient() {
        // initWebViewListener calls this once when it installs the client, so a subclass can
        // return its own MMWebViewClient.
        return new MMWebActivity.MMWebViewClient();
    }

    public class MMWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // While needClearHistory is set, each history update wipes the list. After estimateUrl
            // reloads the index, that page becomes the only entry, canGoBack is false, and the
            // next Back closes the activity.
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                mWebView.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url))
                return super.shouldOverrideUrlLoading(view, url);
            openPullByParameter(url);
            // The bridge scheme opens natively only when UrlRouter.useAliSdk is on. Otherwise it
            // falls through to the later checks.
            if (url.contains(ApiUrls.baichuanScheme) && UrlRouter.useAliSdk) {
                UrlRouter.openUrl(MMWebActivity.this, url);
                return true;
            } else if (url.startsWith(getString(2131624392))
                    || url.startsWith(getString(2131623979))) {
                DeepLinkRouter.openLink(MMWebActivity.this, DeepLinkRouter.parseUrlParams(url));
                return true;
            }
            // The last character of the URL is the status. For "...1" or "...0", the bind reward
            // is requested and the page closes with RESULT_OK when the reward dialog is dismissed.
            // Any other final character closes the page at once.
            if (url.startsWith(ApiUrls.shenSureBackScheme)) {
                String sureStatus = url.substring(url.length() - 1, url.length());
                if ("1".equals(sureStatus) || "0".equals(sureStatus)) {
                    GoldCoinHelper.getInstance().requestBindReward(MMWebActivity.this, sureStatus,
                            new GoldCoinHelper.DismissListener() {

                                @Override
                                public void onDismiss() {
                                    setResult(RESULT_OK);
                                    destoryView();
                                }
                            });
                    return true;
                }
                setResult(RESULT_OK);
                destoryView();
                return true;
            }
            // 拦截
            if (mWebView.mLoginUtils.isIntercept(url)) {
                // The intercepted URL is not loaded. The Login screen opens for WAP_LOGIN_RESULT,
                // and its result returns through onActivityResult.
                mWebView.mLoginUtils.onIntercept(new X5WebViewLoginUtils.LoginCallback() {

                    @Override
                    public void toLogin() {
                        Intent it = new Intent(MMWebActivity.this, Login.class);
                        startActivityForResult(it, X5WebViewLoginUtils.WAP_LOGIN_RESULT);
                    }
                });
                return true;
            }
            // The page receives the device and user parameters through pushThreadParams instead of
            // navigating.
            if (url.startsWith("q://params?from=thread")) {
                //任务中心积分页面跳转进贴子
                pushThreadParams();
                return true;
            }
            if (url.startsWith("q://welfare?app=mmq&task=share_app")) {
                //任务中心积分页面跳转分享APP
                missShare = true;
                Intent i = new Intent(MMWebActivity.this, Setting.class);
                ActivityStack.getInstance().startActivityForResultWithCode(MMWebActivity.this, i, REQUEST_CODE_MISSION_SHARE_APP);
                return true;
            }
            if (url.startsWith("q://welfare?app=mmq&task=invite_friend")) {
                //任务中心积分页面跳转邀请好友
                missShare = true;
                Intent i = new Intent(MMWebActivity.this, Setting.class);
                ActivityStack.getInstance().startActivityForResultWithCode(MMWebActivity.this, i, REQUEST_CODE_MISSION_INVITE_FRIEND);
                return true;
            }
            // 支付跳转处理
            if (mWebHelper.isIntercept(MMWebActivity.this, url)) {
                return true;
            } else if (url.contains(WechatPayReqBuilder.callbackUrl)) {
                // When WeChat is not installed, this branch returns nothing. The URL then reaches
                // super and loads normally.
                if (WeChatAuth.isWeChatInstalled()) {
                    PayReq request = new WechatPayReqBuilder().createPayReq(
                            url);
                    WeChatAuth.wxApi.sendReq(request);
                    return true;
                }
            } else if (url.contains(AliPayUtil.alipayScheme)) {
                AliPayUtil.getInstance(MMWebActivity.this).pay(url);
                return true;
            }
            // Any URL not matched above gets the default WebViewClient behaviour.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Records the finished URL for estimateUrl. The history wipe requested by
            // needClearHistory has already run in doUpdateVisitedHistory, so the flag is cleared
            // here together with any LOAD_NO_CACHE mode.
            currentUrl = url;
            if (needClearHistory) {
                needClearHistory = false;
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }
            //如果有分享配置，加载分享
            if (mJsShareInterface != null) {
                // The share configuration for the new page is applied to mRightShare, which
                // onPageStarted hid.
                if (mWebView != null && mRightShare != null)
                    mJsShareInterface.load(url, mWebView, mRightShare);
            }
            if (mSuperSwipeRefreshLayout != null) {
                // Stops the pull-to-refresh spinner started by a pull reload.
                mSuperSwipeRefreshLayout.setRefreshing(false, 1);
            }
            super.onPageFinished(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Converts the newer error callback into the four-argument form, which only delegates
            // to super.
            onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears the previous page's buttons as soon as navigation starts.
            hideRightButton();
            if (mRightShare != null) {
                mRightShare.setVisibility(View.GONE);
            }
        }
    }

    public WebBaseListener getWebBaseListener() {
        // initJS calls this factory to get the JS bridge listener, so a subclass can return its
        // own WebBaseListener.
        return new WebBaseListener();
    }

    public void initData() {
        // The loading dialog is created first so MyHandler's OPEN_LOADING_DIALOG has something to
        // show.
        loadDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.showMessage("Error:Url is null!");
            finish();
            return;
        }
        standard_ua = intent.getStringExtra(STANDAR_UA_FLAG);

        urlpath = intent.getStringExtra("urlpath");
        // indexUrl is set from the raw Intent URL, before the marker below is removed.
        currentUrl = urlpath;
        mWebView.indexUrl = currentUrl;
        openPullByParameter(urlpath);
        if (urlpath != null && urlpath.contains("_OPEN_OTHER_BROWSER_")) {
            urlpath = urlpath.replaceAll("_OPEN_OTHER_BROWSER_", "");
            Uri weburl = Uri.parse(urlpath);
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW, weburl);
            startActivity(intentBrowser);
            finish();
            return;
        }
        // A title passed by the caller is fixed in the header, and onReceivedTitle then does not
        // replace it with the page title.
        if (getIntent().hasExtra("title")) {
            String webTitle = getIntent().getStringExtra("title");
            titleTv.setText(webTitle);
        }
        // Registers the @Subscriber methods below. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        weiXinUtil = new WeChatAuth(this);
    }

    private void initWebView() {
        // Form data and cache are cleared before every start, so each launch begins without cached
        // content.
        mWebView.clearFormData();
        mWebView.clearCache(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        webSetting = mWebView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        if ("1".equals(standard_ua)) {
            webSetting.setUserAgentString(mWebView.getStandarUa());
        }
        initWebViewListener();
    }

    private void initWebViewListener() {
        // Touching the page gives it focus again without consuming the event, so scrolling and
        // clicks still work.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mWebView.requestFocus();
                return false;
            }
        });
        mWebView.setWebViewClient(getMMWebViewClient());
        mWebView.setWebViewClientListener(this, new MMX5WebView.WebViewClientListener() {
            @Override
            public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to another app through ACTION_VIEW, not saved by the
                // WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void onExternalPageRequest(String url) {
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                quitFullScreen();
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MMWebActivity.this);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                builder.setCancelable(false);
                builder.create();
                builder.show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Because the argument is a String, this calls the private setTitle(String)
                // overload, which records the history title in titleList.
                setTitle(title);
                if (!getIntent().hasExtra("title")) {
                    titleTv.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // Full-screen video requests go to setFullScreen. onHideCustomView and Back
                // reverse it through quitFullScreen.
                setFullScreen(view, callback);
            }
        });
    }

    public void initJS() {
        // 网页Tag标签跳转
        new WebViewTagInterface(this).add(mWebView, tabs);
        new CloseJavaScriptInterface(mHandler).add(mWebView);
        // WebView接口
        mWebViewBaseInterface = new WebViewBaseInterface(this, mHandler, mWebView, new PermissionRequester(this));
        mWebViewBaseInterface.setBaseListener(getWebBaseListener());
        mWebViewBaseInterface.addRightView(mRightButton1, mRightButton2);
        mWebViewBaseInterface.addBottonView(mBottomButton);
        // mMusicInterface must exist before initShareJS runs, because initShareJS registers the
        // native share callback on it.
        mMusicInterface = new AppJsInterface(this, mHandler, mWebView, new PermissionRequester(this));
        mMusicInterface.appendTo(mWebView);
        //初始化分享webView接口
        initShareJS();
        //初始化小熊APP分享webView接口
        mShareXiaoshuxiongInterface = new ShareXiaoshuxiongInterface(this, getDefaultShare2(), shareView, "3");
        mShareXiaoshuxiongInterface.add(mWebView);
    }

    private void initShareJS() {
        // The share button delegates to the JS share interface, and onPageFinished loads the
        // per-page share settings into it.
        mJsShareInterface = new JsShareInterface(this, JsShareInterface.getDefaultShare(), shareView, "3");
        mJsShareInterface.add(mWebView);
        mRightShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJsShareInterface.shareInterval();
            }
        });
        mMusicInterface.addShareCallBack(new cn.albevex.jssdk.AppJsInterface.ShareCallBack() {
            @Override
            public void openNativeShareCallback(final OpenNativeShareBean shareModel) {
                // A callback stored by setShareCallback takes priority. Otherwise a ShareHelper
                // popup supplies the callback. Both run on the UI thread, and open_methodName is
                // set so shareResult can report which path raised the share.
                if (sharePopCallBack != null && shareModel != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareStatusBean.open_methodName = "raiseNativeShare";
                            sharePopCallBack.onShare(shareModel);
                        }
                    });
                } else if (shareModel != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShareStatusBean.open_methodName = "raiseNativeShare";
                            new ShareHelper(MMWebActivity.this, MMWebActivity.this.getWindow().getDecorView(), "", shareModel.ext)
                                    .getPopupWindow().getShareCallback().onShare(shareModel);
                        }
                    });

                }
            }

            @Override
            public void showNativePopCallback(final ShowNativePopBean data) {
                // Types 1–3 show the optional text and close both dialogs. Type 4 starts the timed
                // video progress, type 5 sets progress to data.progress×100, and type 6 shows the
                // loading dialog. Example: progress 0.375 becomes 37 after the int cast. Other
                // types are ignored.
                if (data != null) {
                    switch (data.type) {
                        case 1:
                        case 2:
                        case 3:
                            if (!TextUtils.isEmpty(data.text)) {
                                ToastUtil.show(MMWebActivity.this, data.text);
                            }
                            mHandler.sendEmptyMessage(MyHandler.CLOSE_JS_DIALOG);
                            break;
                        case 4:
                            mHandler.sendEmptyMessage(MyHandler.OPEN_JS_VIDEO_DIALOG);
                            break;
                        case 5:
                            Message msg = new Message();
                            msg.what = MyHandler.OPEN_JS_PROGRESS_DIALOG;
                            msg.arg1 = (int) (data.progress * 100.0F);
                            mHandler.sendMessage(msg);
                            break;
                        case 6:
                            mHandler.sendEmptyMessage(MyHandler.OPEN_LOADING_DIALOG);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sends the login result to the page method named in bean. On RESULT_OK, cookies are requested
     * first and the passport code is requested only when that finishes. The result is status "0"
     * with the code, or "1" if no code arrived. For other result codes, RESULT_CANCELED reports
     * "1", any other code reports "2", and msg and code are empty.
     */
    protected void invokeWebCallback(final WebLoginMethodBean bean, int resultCode) {
        if (mWebView == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            final X5WebViewLoginUtils.CookiesReqListener CookiesListener = new X5WebViewLoginUtils.CookiesReqListener() {

                @Override
                public void onReqFinish() {
                    X5WebViewLoginUtils.CodeReqListener codeListener = new X5WebViewLoginUtils.CodeReqListener() {

                        @Override
                        public void onReqFinish() {
                            String code = "";
                            String status = "1";
                            String msg = "获取passport令牌失败";
                            if (null != X5WebViewLoginUtils.sCodeBean && !StringUtil.isEmpty(X5WebViewLoginUtils.sCodeBean.getCode())) {
                                code = X5WebViewLoginUtils.sCodeBean.getCode();
                                status = "0";
                                msg = "登录成功";
                            }
                            mWebView.loadUrl(String.format(
                                    "javascript:%s({\"code\":\"%s\",\"msg\":\"%s\",\"data\":{\"code\":\"%s\",\"callback\":\"userMamaLoginCallBack\"}})", bean.getJsmethod(), status, msg, code));
                        }
                    };
                    X5WebViewLoginUtils.reqPassportCode(MMWebActivity.this, codeListener, getVolleyTag());
                }
            };
            X5WebViewLoginUtils.reqPassportCookies(this, CookiesListener, getVolleyTag());
        } else {
            String status = resultCode == Activity.RESULT_CANCELED ? "1" : "2";
            mWebView.loadUrl(String.format(
                    "javascript:%s({\"code\":\"%s\",\"msg\":\"%s\",\"data\":{\"code\":\"%s\",\"callback\":\"userMamaLoginCallBack\"}})", bean.getJsmethod(), status, "", ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File-chooser results go to the WebView only for its own request code, while photo
        // selection sees every result.
        if (mWebView != null && mWebView.mRequestCodeFilePicker == requestCode) {
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        if (mWebViewBaseInterface != null) {
            mWebViewBaseInterface.formSelectPhoto(requestCode, data);
        }
        // Only logins that carried args_web_login back, as openMamaLogin sets it, trigger the JS
        // callback.
        if (requestCode == X5WebViewLoginUtils.WAP_LOGIN_RESULT) {
            WebLoginMethodBean bean = null;
            if (data != null && data.hasExtra("args_web_login")) {
                bean = (WebLoginMethodBean) data.getSerializableExtra("args_web_login");
            }
            if (bean != null) {
                invokeWebCallback(bean, resultCode);
            }
        }
        if (requestCode == REQUEST_CODE_MISSION_INVITE_FRIEND || requestCode == REQUEST_CODE_MISSION_SHARE_APP) {
            missShare = false;
        }
    }

    protected void showCloseDialog() {
        // The negative button ("确定") closes the page and the positive one only dismisses, each
        // logging its event. If the dialog cannot be shown, the page closes directly.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定关闭所有页面吗？");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventUtil.onEvent(MMWebActivity.this, " fmbk_closetipsclicksure");
                dialog.dismiss();
                destoryView();
            }
        });
        builder.setPositiveButton("再看看", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventUtil.onEvent(MMWebActivity.this, " fmbk_closetipsclickno");
            }
        });
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            destoryView();
        }
    }

    /**
     * 分享弹框
     */
    private void toShareShareInforDialog(String data) {
        View view;
        view = initDialogView(MMWebActivity.this, data);
        // The dialog is created with theme id 0 and cannot be closed by an outside touch. The
        // custom view replaces the dialog's content after show, and it closes through
        // MAMA_SHARE_CLOSE or the tvMamaq button.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, 0);
        mShareDialog = builder.create();
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.show();
        mShareDialog.setContentView(view);
    }

    private View initDialogView(final Context context, String data) {
        View view = View.inflate(MMApplication.getAppContext(),
                2131428032, null);
        ImageView ivStatus = (ImageView) view.findViewById(2131297398);
        TextView tvTitle = (TextView) view.findViewById(2131297510);
        ScrollView sclContent = (ScrollView) view
                .findViewById(2131297463);
        TextView tvContent = (TextView) view.findViewById(2131297379);
        TextView tvMamaq = (TextView) view.findViewById(2131297364);
        // Expected shape is {"code","msg","data":{"status","msg"}}. Code "0" shows success, and
        // status 2 keeps the dialog open with its close button visible. Any other status closes it
        // after 2000 ms. Example: {"code":0,"msg":"ok","data":{"status":1,"msg":"x"}} is read as
        // code "0", because getString converts numbers, and closes after 2 s. A parse failure
        // leaves the views as inflated and schedules no close.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msg = jsonObject.getString("msg");
            String code = jsonObject.getString("code");
            if ("0".equals(code)) {
                jsonObject = jsonObject.getJSONObject("data");
                int status = jsonObject.getInt("status");
                String content = jsonObject.getString("msg");
                ivStatus.setImageResource(2131233426);
                tvTitle.setText(msg);
                tvContent.setText(content);
                if (status == 2) {
                    tvMamaq.setVisibility(View.VISIBLE);
                } else {
                    tvMamaq.setVisibility(View.GONE);
                    mHandler.sendEmptyMessageDelayed(MyHandler.MAMA_SHARE_CLOSE, 2000L);
                }
            } else {
                ivStatus.setImageResource(2131233423);
                tvTitle.setText("分享失败");
                tvContent.setText("");
                tvMamaq.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(MyHandler.MAMA_SHARE_CLOSE, 2000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMamaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog != null) {
                    mShareDialog.dismiss();
                }
            }
        });
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // WebView resume goes through the reflection helper, and failures are printed. A
            // refresh spinner still running from before the pause is stopped.
            ReflectionHookInvoker.invokeHooked(mWebView.getClass().getMethod("onResume"), mWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSuperSwipeRefreshLayout != null) {
            mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView together with the activity. destoryView uses the same helper.
        onPauseForWebView();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy. Removing all handler messages also ends
        // the sendpost loop.
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
        mHandler.removeCallbacksAndMessages(null);
        // dialogProgress is static, so it is only dismissed and cleared when this instance created
        // it.
        if (dialogProgress != null && dialogProgress.getOwnerActivity() == this) {
            if (dialogProgress.isShowing()) {
                dialogProgress.dismiss();
            }
            dialogProgress = null;
        }
        super.onDestroy();
        // Runs after super.onDestroy. The float window flag is reset, the login cookies are
        // checked, the EventBus registration from initData is undone, and the receiver is
        // unregistered once.
        MusicService.keepAlive = true;
        X5WebViewLoginUtils.checkCookies();
        EventBus.getDefault().unregister(this);
        if (null != myBroadcastReciver && isRegist) {
            unregisterReceiver(myBroadcastReciver);
            isRegist = false;
        }
    }

    public void sendpost() {
        // Each OPEN_JS_VIDEO_DIALOG adds 10 and calls this, forming a one-second loop. From 0, ten
        // messages reach 100, and the eleventh sees 100, dismisses the dialog and stops posting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MyHandler.OPEN_JS_VIDEO_DIALOG);
            }
        }, 1000L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In landscape full screen it leaves the video. Otherwise the
        // page is asked with status "1", and the close button uses "2".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && customViewCallback != null) {
                quitFullScreen();
            } else {
                checkPopPreStep("1");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断上一步是否应该跳转
     */
    public void checkPopPreStep(String status) {
        // Hands the status to the page's JS previous-step call. This method does not navigate or
        // close anything itself.
        WebViewBaseInterface.loadJsPopPreviousStep(mWebView, status);
    }

    //退出全屏
    private void quitFullScreen() {
        // Does nothing unless a video is in full screen. It restores portrait, the window flags
        // and the hidden views. The callback is cleared last, so onKeyDown stops treating Back as
        // leaving full screen.
        if (customViewCallback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customViewCallback.onCustomViewHidden();
                    video.removeAllViews();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(attrs);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    mWebView.setVisibility(View.VISIBLE);
                    top.setVisibility(View.VISIBLE);
                    customViewCallback = null;
                }
            });
        }
    }

    //显示全屏
    private void setFullScreen(final View view, IX5WebChromeClient.CustomViewCallback callback) {
        // The callback is stored before the posted UI work runs, so quitFullScreen can undo the
        // change even if Back arrives first.
        if (callback == null || view == null) {
            return;
        }
        customViewCallback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                video.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }


    private void initBroadcast() {
        myBroadcastReciver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mama.wxpay");
        filter.addAction("com.mama.alipay");
        filter.addAction(ACTION_RESET_MUSIC_LIST);
        // From API 33, registration needs an export flag, and RECEIVER_NOT_EXPORTED is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReciver, filter);
        }
        isRegist = true;
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action switch only handles the music list reset. Payment results are read from
            // extras whatever the action.
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case ACTION_RESET_MUSIC_LIST:
                        int index = intent.getIntExtra("index", 0);
                        mMusicInterface.resetMusicList(index);
                        break;

                }
            }
            // Success value "9000" takes the alipay branch, and any other success value is treated
            // as WeChat. A stored return URL is loaded once and then cleared, and the page is told
            // code "0".
            if (intent.hasExtra("success")) {
                if (intent.getStringExtra("success").equals("9000")) {
                    if (!StringUtil.isEmpty(AliPayUtil.returnUrl)) {
                        WebViewLoader.loadUrlWithHeaders(mWebView, null, AliPayUtil.returnUrl);
                        AliPayUtil.returnUrl = "";
                    }
                    pushPayResult("alipay", "0");

                } else {
                    wxpaySuccess = true;
                    if (!StringUtil.isEmpty(WechatPayReqBuilder.returnUrl)) {
                        WebViewLoader.loadUrlWithHeaders(mWebView, null, WechatPayReqBuilder.returnUrl);
                        WechatPayReqBuilder.returnUrl = "";
                    }
                    pushPayResult("wechatPay", "0");
                }
            } else if (intent.hasExtra("failure")) {
                // Only these two failure values notify the page, with code "1". Other failure
                // values are ignored.
                String invoke = intent.getStringExtra("failure");
                if ("wetChatPayCancle".equals(invoke)) {
                    pushPayResult("wechatPay", "1");
                } else if ("aliPayFail".equals(invoke)) {
                    pushPayResult("alipay", "1");
                }
            }
        }

    }

    /**
     * Calls a JS function under Mama. Example: ("alipay", "0") loads
     * javascript:Mama.alipay({"code":"0"}).
     */
    protected void pushPayResult(final String invoke, final String resultCode) {
        LogUtil.debug("payResult",
                "push:" + "Mama." + invoke + "({\"code\":\"" + resultCode + "\"})");
        mWebView.loadUrl("javascript:" + "Mama." + invoke + "({\"code\":\"" + resultCode + "\"})");
    }

    protected void pushThreadParams() {
        // Passes a single comma-joined string: device id, version name, the constant "1" and the
        // user hash.
        mWebView.loadUrl("javascript:" + "pushThreadParams('" +
                DeviceInfo.getInstance(MMApplication.getAppContext()).getDeviceId() + "," +
                DeviceInfo.getInstance(MMApplication.getAppContext()).getVersionName() + "," +
                "1" + "," + UserInfoUtil.getUserInfo(this).getHash() + "')");
    }

    /**
     * The parameter only gates on null. The title comes from the current history item and is
     * stored at the current history index, overwriting an entry that is already there or
     * appending. Example: [A, B] at index 1 with title B2 becomes [A, B2]. At index 2 the title is
     * appended.
     */
    private void setTitle(String title) {
        if (title != null) {
            WebBackForwardList mWebBackForwardList = null;
            try {
                mWebBackForwardList = mWebView.copyBackForwardList();
                WebHistoryItem webHistoryItem = mWebBackForwardList.getCurrentItem();
                //记录当前WebBackForwardList索引并获取title
                int currentIndex = mWebBackForwardList.getCurrentIndex();
                String titleTemp = webHistoryItem.getTitle();
                //判断当前titleList是否大于当前WebBackForwardList索引
                if (titleList.size() > currentIndex) {
                    //大于则覆盖
                    titleList.set(currentIndex, titleTemp);
                } else {
                    //否则直接添加
                    titleList.add(titleTemp);
                }
                titleTv.setText(titleTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onPauseForWebView() {
        try {
            // The pause call goes through the reflection helper, and failures are only printed.
            ReflectionHookInvoker.invokeHooked(mWebView.getClass().getMethod("onPause"), mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPullByParameter(String url) {
        if (!TextUtils.isEmpty(url) && StringUtil.isUrl(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String isOpenDragRefresh = uri.getQueryParameter("isOpenDragRefresh");
                if ("0".equals(isOpenDragRefresh)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSuperSwipeRefreshLayout.setEnabled(false);
                        }
                    });
                } else if ("1".equals(isOpenDragRefresh)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSuperSwipeRefreshLayout.setEnabled(true);
                        }
                    });
                }
            }
        }
    }

    private void initView() {
        // Must run before everything else in init, because every later step reads these view
        // fields.
        mWebHelper = new WebHelper();
        mBottomButton = (ImageView) findViewById(2131297360);
        mRightButton1 = (TextView) findViewById(2131297456);
        mRightButton2 = (TextView) findViewById(2131297457);
        mRightShare = (TextView) findViewById(2131297458);
        titleTv = (TextView) findViewById(R.id.title);
        tv_close = (TextView) findViewById(2131298344);
        tv_back = (TextView) findViewById(2131298333);
        mWebView = (MMX5WebView) findView(2131297530);
        tabs = (RadioGroup) findViewById(cn.albevex.jssdk.R.id.tabs);
        shareView = findViewById(2131298024);
        video = (FrameLayout) findViewById(2131298615);
        top = (RelativeLayout) findViewById(android.support.v4.R.id.top);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(2131297487);
    }

    private void initViewEvents() {
        // A pull reloads the current page, and onPageFinished stops the spinner.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
    }

    public void initViewEvent() {
        // The close button goes through the page with status "2", while the back button calls
        // toKeyDown directly without asking the page.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPopPreStep("2");
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKeyDown();
            }
        });
    }

    /**
     * Created during field initialization, so it exists before onCreate runs, and it is used by
     * every JS interface and dialog path.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Static, so it is shared by all instances. setOwnerActivity records which instance may clear
     * it in onDestroy.
     */
    private static ProgressDialog dialogProgress;

    /**
     * Message codes run dialog and close work on the main thread. The activity is read through a
     * WeakReference on each message.
     */
    private class MyHandler extends Handler {

        static final int CLOSE_ACTIVITY = 0;
        static final int MAMA_SHARE_CLOSE = 9;
        static final int OPEN_LOADING_DIALOG = 10;
        static final int OPEN_JS_PROGRESS_DIALOG = 11;
        static final int OPEN_JS_VIDEO_DIALOG = 12;
        static final int CLOSE_JS_DIALOG = 13;

        WeakReference<MMWebActivity> mActivity;

        MyHandler(MMWebActivity mWebActivity) {
            mActivity = new WeakReference<>(mWebActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MMWebActivity mWebActivity = mActivity.get();
            switch (msg.what) {
                case CLOSE_ACTIVITY:
                    mWebActivity.destoryView();
                    break;
                case MAMA_SHARE_CLOSE:
                    if (mWebActivity.mShareDialog != null) {
                        mWebActivity.mShareDialog.dismiss();
                    }
                    break;
                case OPEN_LOADING_DIALOG:
                    if (mWebActivity.loadDialog != null) {
                        mWebActivity.loadDialog.show();
                    }
                    break;
                // Creates a horizontal 0–100 dialog on first use, then shows it and sets the
                // progress to arg1.
                case OPEN_JS_PROGRESS_DIALOG:
                    if (dialogProgress != null) {
                        if (!dialogProgress.isShowing()) {
                            dialogProgress.show();
                        }
                        dialogProgress.setProgress(msg.arg1);
                    } else {
                        dialogProgress = new ProgressDialog(mWebActivity);
                        dialogProgress.setOwnerActivity(mWebActivity);
                        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialogProgress.setIndeterminate(false);
                        dialogProgress.setMax(100);
                        if (!dialogProgress.isShowing()) {
                            dialogProgress.show();
                        }
                        dialogProgress.setProgress(msg.arg1);
                    }
                    break;
                // Timed progress: a dialog already at 100 is dismissed and the loop ends.
                // Otherwise the dialog is shown, gains 10, and the next step is scheduled through
                // sendpost.
                case OPEN_JS_VIDEO_DIALOG:
                    if (dialogProgress != null) {
                        if (dialogProgress.getProgress() == 100) {
                            if (dialogProgress.isShowing()) {
                                dialogProgress.dismiss();
                            }
                            break;
                        }
                        if (!dialogProgress.isShowing()) {
                            dialogProgress.show();
                        }
                        dialogProgress.incrementProgressBy(10);
                        sendpost();
                    } else {
                        dialogProgress = new ProgressDialog(mWebActivity);
                        dialogProgress.setOwnerActivity(mWebActivity);
                        dialogProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialogProgress.setIndeterminate(false);
                        dialogProgress.setMax(100);
                        if (!dialogProgress.isShowing()) {
                            dialogProgress.show();
                        }
                        dialogProgress.incrementProgressBy(10);
                        sendpost();
                    }
                    break;
                // Dismisses both dialogs but keeps dialogProgress, so a later type 4 resumes from
                // its last value. Example: closed at 40, it continues at 50.
                case CLOSE_JS_DIALOG:
                    if (dialogProgress != null) {
                        dialogProgress.dismiss();
                    }
                    if (mWebActivity.loadDialog != null) {
                        mWebActivity.loadDialog.dismiss();
                    }
                    break;
            }
        }
    }


    public static final int REQUEST_CODE_MISSION_POST = 1002;
    public static final int REQUEST_CODE_MISSION_UPLOAD_AVATOR = 1001;
    /**
     * The request codes below go with the mission share and invite Setting launches, and
     * onActivityResult checks them to reset missShare.
     */
    public static final int REQUEST_CODE_MISSION_SHARE_APP = 1003;
    public static final int REQUEST_CODE_MISSION_INVITE_FRIEND = 1004;


    /**
     * The int payload is ignored, and any mmq_mission_refresh event reloads the page.
     */
    @Subscriber(tag = "mmq_mission_refresh")
    public void shareResult(int refresh) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /*--------------------------------------内部类--------------------------------------*/

    public class WebBaseListener extends BaseListener {

        @Override
        public void isOpenDragRefresh(IsRefresWebBean bean) {
            super.isOpenDragRefresh(bean);
            if (bean != null && bean.data != null && mSuperSwipeRefreshLayout != null) {
                if (bean.data.isOpen == 0) {
                    mSuperSwipeRefreshLayout.setEnabled(false);
                } else {
                    mSuperSwipeRefreshLayout.setEnabled(true);
                }
            }
        }

        @Override
        public void openMamaLogin(final WebLoginMethodBean extra) {
            super.openMamaLogin(extra);
            Intent intent = new Intent(MMWebActivity.this, Login.class);
            intent.putExtra("args_web_login", extra);
            intent.putExtra("tourist", "1");
            startActivityForResult(intent, X5WebViewLoginUtils.WAP_LOGIN_RESULT);
        }

        @Override
        public void onWebGoBackClick() {
            super.onWebGoBackClick();
            toKeyDown();
        }

        @Override
        public void openNewWeb(OpenNewWebInforModel data) {
            super.openNewWeb(data);
            if (data != null) {
                SingleWebActivity.toStartActivity(MMWebActivity.this, data.title, data.url, data.isBackToClose);
            }

        }

        @Override
        public void onGoBackCallBack(GoBackCallBackBean data) {
            super.onGoBackCallBack(data);
            if (data == null) {
                destoryView();
            } else if (!"1".equals(data.getStatus())) {
                if ("1".equals(data.getOpt())) {//继续上一步
                    toKeyDown();
                } else if ("2".equals(data.getOpt())) {
                    destoryView();
                }
            }
        }

        @Override
        public void onWebFinishClick() {
            super.onWebFinishClick();
            setResult(RESULT_OK);
            destoryView();
        }

        @Override
        public void navBottomButtonInfo(ButtonInfor data) {
            super.navBottomButtonInfo(data);
            // open_methodName records which button raised the share, and shareResult attaches it
            // to the reported result.
            ShareStatusBean.open_methodName = "";
            WebViewBottomButtonUtil.showButton(MMWebActivity.this, shareView, data);
        }

        @Override
        public void navRightButtonInfo(ButtonInfor data) {
            super.navRightButtonInfo(data);
            ShareStatusBean.open_methodName = "navRightButtonInfo";
            WebViewRightButtonUtil.showButton(MMWebActivity.this, shareView, data);
        }

        @Override
        public void navRightButtonInfo1(ButtonInfor data) {
            super.navRightButtonInfo1(data);
            ShareStatusBean.open_methodName = "navRightButtonInfo1";
            WebViewRightButtonUtil.showButton(MMWebActivity.this, shareView, data);
        }

        @Override
        public void openSharePlatform(Ext data) {
            super.openSharePlatform(data);
            WebViewOtherShareButtonUtil.openSharePlatform(MMWebActivity.this, shareView, data);
        }

        @Override
        public void openAliDetailPage(AliBCBean data) {
            // The last argument selects the page kind: detail 1, shop 2, cart 3 (with no data),
            // order 4, url 5.
            super.openAliDetailPage(data);
            UrlRouter.startAliBc(MMWebActivity.this, data, 1);
        }

        @Override
        public void openAliShopPage(AliBCBean data) {
            super.openAliShopPage(data);
            UrlRouter.startAliBc(MMWebActivity.this, data, 2);

        }

        @Override
        public void openAliCartPage() {
            super.openAliCartPage();
            UrlRouter.startAliBc(MMWebActivity.this, null, 3);
        }

        @Override
        public void openAliOrderPage(AliBCBean data) {
            super.openAliOrderPage(data);
            UrlRouter.startAliBc(MMWebActivity.this, data, 4);
        }

        @Override
        public void openAliUrlPage(AliBCBean data) {
            super.openAliUrlPage(data);
            UrlRouter.startAliBc(MMWebActivity.this, data, 5);
        }

        @Override
        public void onImageClick(List<String> urls, int position) {
            super.onImageClick(urls, position);
            // Opens the image viewer at the tapped position, passing the URL list as an ArrayList.
            PhotoViewActivity.launch(MMWebActivity.this, (ArrayList<String>) urls, position);
        }
    }

    /**
     * Stores the callback for openNativeShareCallback, then tells the page the chosen type through
     * ext.customTypeCallback. Example: of = 2 sends {"code":0,"data":{"type":2}}. If parsing
     * fails, nothing is sent.
     */
    public void setShareCallback(Ext ext, int of, ShareRecycleViewPopupWindow.ShareCallback callback) {
        this.sharePopCallBack = callback;
        final String payload = String.format("{\"code\":0,\"data\":{\"type\":%s}}", of);
        try {
            JSONObject o = new JSONObject(payload);
            WebUtil.load(mWebView, "javascript:" + ext.customTypeCallback + "(" + o.toString() + ")");
        } catch (Exception e) {

        }
    }

    @Subscriber(tag = "share_back")
    public void shareResult(ShareStatusBean status) {
        if (status != null && this.mWebView != null) {
            status.setMethodName(ShareStatusBean.open_methodName);
            EmptyBean emptyBean = new EmptyBean();
            emptyBean.code = 0;
            emptyBean.data = status;
            Gson gson = new Gson();
            String json = gson.toJson(emptyBean);
            this.mWebView.loadUrl("javascript:Mama.shareResult(" + json + ")");
            toGetBackShareInfor();
        }
        if (missShare && mWebView != null) {
            mWebView.reload();
        }
    }

    @Subscriber(tag = "share_back")
    public void shareXiaoshuxiongResult(ShareStatusBean status) {
        // Acts only when the page registered a callback name. Status 1 reports failure and any
        // other status reports success.
        if (status == null || mWebView == null || mShareXiaoshuxiongInterface == null || mShareXiaoshuxiongInterface.myShare == null || TextUtils.isEmpty(mShareXiaoshuxiongInterface.myShare.callBack)) {
            return;
        } else {
            String result = status.getStatus() == 1 ? "{\n" + "\t\"code\":\"1\",\n" + "\t\"msg\":\"分享失败\",\n" + "\t\"data\":{}\n" + "}" : "{\n" + "\t\"code\":\"0\",\n" + "\t\"msg\":\"分享成功\",\n" + "\t\"data\":{}\n" + "}";
            mWebView.loadUrl("javascript:" + mShareXiaoshuxiongInterface.myShare.callBack + "(" + result + ")");
        }
    }

    //特卖会SingleWebActivity中关闭页面
    @Subscriber(tag = "sing_web_close")
    public void SingleWebCloseResult(String status) {
        // A non-empty status only triggers Mama.newWebCloseResult(), and its text is not passed to
        // the page.
        if (!TextUtils.isEmpty(status) && mWebView != null) {
            this.mWebView.loadUrl("javascript:Mama.newWebCloseResult()");
        }
    }

    /**
     * Null until setShareCallback stores one. openNativeShareCallback uses it in preference to a
     * new ShareHelper popup.
     */
    private ShareRecycleViewPopupWindow.ShareCallback sharePopCallBack;

    private void toGetBackShareInfor() {
        if (mWebViewBaseInterface == null) {
            return;
        }
        // Requires share button info with a non-null ext.uid. The taskid is added as it is, and a
        // successful response opens the share result dialog.
        ButtonInfor shareButtonInfor = mWebViewBaseInterface.getShareButtonInfor();
        if (shareButtonInfor == null || shareButtonInfor.ext == null || shareButtonInfor.ext.uid == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("taskid", shareButtonInfor.ext.taskid);
        params.put("uid", shareButtonInfor.ext.uid);
        String url = UrlBuilder.buildUrl(ApiUrls.rewardUrl, params, true);
        addQueue(new BaseGsonRequest<String>(url, String.class) {
            @Override
            protected void onSuccess(@NonNull String data) {
                super.onSuccess(data);
                MMWebActivity.this.toShareShareInforDialog(data);
            }
        });


    }
}
