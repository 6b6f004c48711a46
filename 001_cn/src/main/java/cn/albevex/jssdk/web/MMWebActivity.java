/*
 * Hosts a web page in a full-screen activity with a native title bar, pull-to-refresh, video full
 * screen and JavaScript bridges that can drive navigation and restyle the bar. onCreate runs init,
 * which wires views, reads the start URL from the intent, configures the WebView, attaches the
 * bridges and click handlers, then loads indexUrl. Page events from MMWebViewClient and
 * MMWebChromeClient update shared state: currentUrl, needClearHistory, customViewCallback and
 * titleList, a per-history-index list of page titles. Back navigation runs through toKeyDown,
 * which uses estimateUrl and titleList to decide whether to step back, reload the index page or
 * close. Bridge callbacks arrive through WebBaseListener, and messages posted to MyHandler can
 * tear the activity down.
 */
package cn.albevex.jssdk.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.albevex.hookapi.ReflectionHookInvoker;
import cn.albevex.jssdk.AppJsInterface;
import cn.albevex.jssdk.R;
import cn.albevex.jssdk.WebViewBaseInterface;
import cn.albevex.jssdk.bean.GoBackCallBackBean;
import cn.albevex.jssdk.bean.IsRefresWebBean;
import cn.albevex.jssdk.bean.OpenNewWebInforModel;
import cn.albevex.jssdk.inteface.CloseJavaScriptInterface;
import cn.albevex.jssdk.listener.BaseListener;
import cn.albevex.jssdk.util.ApplicationUtil;
import cn.albevex.jssdk.util.ImageUtil;
import cn.albevex.jssdk.util.JssdkMoreUtil;
import cn.albevex.activity.web.SingleWebActivity;
import cn.albevex.activity.web.view.MMX5WebView;
import cn.albevex.util.ActivityUtil;
import cn.albevex.view.SuperSwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import lib.permission.rx.PermissionRequester;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class MMWebActivity extends Activity {

    /**
     * Public view and state fields are left public or protected so the bridge objects and
     * subclasses can reach them directly; they are all null until initView runs in onCreate.
     */
    public View shareView;
    public ImageView mBottomButton;
    /**
     * Created in the constructor so it exists before onCreate; it is handed to every bridge in
     * initJS as their shared way to post messages back to this activity.
     */
    protected MyHandler mHandler;
    protected AlertDialog mShareDialog;
    public TextView titleTv;
    public TextView tv_close;
    public TextView tv_back;
    /**
     * webView片源锚链接路径
     */
    public String urlPath = "";
    /**
     * Non-null only while a page's video is in full screen; onKeyDown and quitFullScreen use it to
     * tell whether full screen is active.
     */
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public RelativeLayout top;
    private View statusBar;
    public TextView mRightButton1;
    public TextView mRightButton2;
    public MMX5WebView mWebView;
    public TextView mRightShare;
    public SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    public FrameLayout videoFrameLayout;
    public WebViewBaseInterface mWebViewBaseInterface;
    public int isBackToClose;
    public WebSettings webSetting;
    public AppJsInterface appJsInterface;
    public String volleyTag;
    public String currentUrl = "";
    /**
     * Set just before the index page is reloaded; while true, every history update clears the
     * WebView history, and onPageFinished resets it to false.
     */
    public boolean needClearHistory = false;
    /**
     * Read and cleared by toKeyDown; while true, the next back step jumps two history entries
     * instead of one.
     */
    protected boolean wxpaySuccess = false;
    /**
     * Page titles indexed by WebView history position, so going back can restore the earlier title
     * without waiting for the page to report it again.
     */
    private LinkedList<String> titleList;
    public boolean isRegist;

    public MMWebActivity() {
        titleList = new LinkedList<>();
        mHandler = new MyHandler(this);
    }

    /**
     * Does nothing for a null or empty URL; the extras "title" and "urlpath" are the keys initData
     * reads back.
     */
    public static void toStartActivity(Activity context, String title, String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, MMWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("urlpath", url);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Any non-empty argument makes the page run its newWebCloseResult script; the argument's value
     * is not otherwise used.
     */
    public void SingleWebCloseResult(String isBackToClose) {
        if (!TextUtils.isEmpty(isBackToClose) && mWebView != null) {
            mWebView.loadUrl("javascript:Mama.newWebCloseResult()");
        }
    }

    /**
     * 判断当前页面是否需要重新刷新或者返回上个页面
     */
    private boolean estimateUrl() {
        try {
            // If the current page was opened with mmforce=back, back means return to the index
            // page; for example currentUrl "...?mmforce=back" with a non-empty indexUrl sets
            // needClearHistory, loads indexUrl and returns true.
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
                    case "refresh":
                        break;
                    default:
                        break;
                }
            }
            if (mWebView != null) {
                String url;
                // History index 1 means the previous entry is the first page, so the index URL's
                // own mmforce decides: "refresh" reloads it with history cleared, any other
                // non-empty value returns false, and no value falls through to false.
                if (mWebView.copyBackForwardList().getCurrentIndex() == 1) {
                    if (TextUtils.isEmpty(mWebView.indexUrl)) {
                        return false;
                    }
                    url = mWebView.indexUrl;
                    String force = Uri.parse(url).getQueryParameter("mmforce");
                    if (!TextUtils.isEmpty(force)) {
                        if (!"refresh".equals(force)) {
                            return false;
                        }
                        needClearHistory = true;
                        mWebView.loadUrl(mWebView.indexUrl);
                        return true;
                    }
                } else {
                    // Otherwise the previous history entry is inspected; if it carries
                    // mmforce=refresh, caching is switched off so that going back to it fetches it
                    // afresh, but false is still returned so the caller performs the back step.
                    WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
                    url = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }
                    mmforce = Uri.parse(url).getQueryParameter("mmforce");
                    if (mmforce != null) {
                        switch (mmforce) {
                            case "back":
                                break;
                            case "refresh":
                                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                break;
                            default:
                                break;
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
     * 隐藏右上角入口
     */
    private void hideRightButton() {
        if (mRightButton1 != null) {
            mRightButton1.setVisibility(View.GONE);
        }
        if (mRightButton2 != null) {
            mRightButton2.setVisibility(View.GONE);
        }
        chageNavReset();

    }

    /**
     * 初始化
     */
    private void init() {
        initView();
        initViewEvents();
        initData();

        initWebView();
        initJS();
        initViewEvent();
        doSomething();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The status bar placeholder is sized to the real status bar height so content laid out
        // below it is not covered.
        statusBar = findViewById(R.id.statusBar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = ActivityUtil.getStatusBarHeight(this);
        mBottomButton = (ImageView) findViewById(R.id.mBottomButton);
        // 设置显示 评论 、分享 入口
        mRightButton1 = (TextView) findViewById(R.id.mRightButton1);
        mRightButton2 = (TextView) findViewById(R.id.mRightButton2);
        mRightShare = (TextView) findViewById(R.id.mRightShare);
        titleTv = (TextView) findViewById(R.id.title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_back = (TextView) findViewById(R.id.tv_back);
        mWebView = ((MMX5WebView) findViewById(R.id.mWebView));
        shareView = findViewById(R.id.share_bottom_layout);
        videoFrameLayout = (FrameLayout) findViewById(R.id.video);
        top = (RelativeLayout) findViewById(R.id.top);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.mSuperSwipeRefreshLayout);
    }

    /**
     * Without the refresh layout in the layout file the pull gesture is simply not wired; a pull
     * reloads the current page, and onPageFinished or onResume stops the spinner.
     */
    private void initViewEvents() {
        if (mSuperSwipeRefreshLayout == null) {
            return;
        }
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Form data and cache are wiped on every start, so each opening of this activity begins
        // without content cached earlier.
        mWebView.clearFormData();
        mWebView.clearCache(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        webSetting = mWebView.getSettings();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        initWebViewListener();
    }

    /**
     * 设置webview的监听事件
     */
    private void initWebViewListener() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Requesting focus on every touch keeps text inputs in the page able to receive
                // the keyboard; returning false lets the WebView handle the touch as usual.
                mWebView.requestFocus();
                return false;
            }
        });
        mWebView.setWebViewClient(getMMWebViewClient());
        mWebView.setWebChromeClient(getMMWebChromeClient());
        mWebView.setWebViewClientListener(this, new MMX5WebView.WebViewClientListener() {

            @Override
            public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are handed to whatever app handles the URL with ACTION_VIEW rather
                // than being saved by this activity.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void onExternalPageRequest(String url) {

            }
        });
    }

    /**
     * Factory methods let subclasses supply their own client types; initWebViewListener calls each
     * once.
     */
    public MMWebChromeClient getMMWebChromeClient() {
        return new MMWebChromeClient();
    }

    public MMWebViewClient getMMWebViewClient() {
        return new MMWebViewClient();
    }

    public class MMWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean flag) {
            super.doUpdateVisitedHistory(webView, url, flag);

            // Runs after the new entry is recorded, so clearing here leaves the freshly loaded
            // index page as the only history entry.
            if (needClearHistory) {
                mWebView.clearHistory();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // currentUrl tracks the last finished page, which estimateUrl parses for mmforce on
            // the next back step.
            currentUrl = url;
            if (needClearHistory) {
                needClearHistory = false;
                // Caching is restored here once the history-clearing reload has finished.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            // 关闭下拉刷新
            if (mSuperSwipeRefreshLayout != null) {
                mSuperSwipeRefreshLayout.setRefreshing(false, 1);
            }


            if (appJsInterface != null) {
                // The JS bridge is told about each finished page so it can act on the new URL.
                appJsInterface.loadUrl(currentUrl);
            }
            super.onPageFinished(webView, url);

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            hideRightButton();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(webview, url);
            } else if (url.startsWith("tel")) {
                try {
                    // 打开拨号界面，由用户确认后拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            }

            return super.shouldOverrideUrlLoading(webview, url);
        }

        @Override
        public void onReceivedError(WebView webview, int errorCode,
                                    String description, String failUrl) {
            super.onReceivedError(webview, errorCode, description, failUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView,
                                       SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the request, so pages with certificate errors do not load.
            sslErrorHandler.cancel();
        }
    }

    public class MMWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Routes to the private setTitle below, which records the title for the current
            // history position.
            setTitle(title);
        }


        @Override
        public void onHideCustomView() {
            quitFullScreen();
        }

        @Override
        public void onShowCustomView(View view,
                                     IX5WebChromeClient.CustomViewCallback callback) {
            setFullScreen(view, callback);
        }


        @Override
        public boolean onJsConfirm(WebView webview, String url,
                                   String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(MMWebActivity.this);
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            b.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            b.setCancelable(false);
            b.create();
            b.show();
            return true;
        }
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        if (customViewCallback != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customViewCallback.onCustomViewHidden();
                    videoFrameLayout.removeAllViews();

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

    /**
     * 设置全屏
     */
    private void setFullScreen(final View view,
                               IX5WebChromeClient.CustomViewCallback callback) {
        // A missing view or callback leaves the screen unchanged and customViewCallback unset.
        if (callback == null || view == null) {
            return;
        }

        // Stored before the UI change so onKeyDown can route Back to quitFullScreen while the
        // video is shown.
        customViewCallback = callback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                videoFrameLayout.addView(view);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

    }

    /**
     * 设置标题
     */
    private void setTitle(String title) {
        if (title != null) {
            try {
                WebBackForwardList list = mWebView.copyBackForwardList();
                WebHistoryItem webHistoryItem = list.getCurrentItem();
                int currentIndex = list.getCurrentIndex();

                title = webHistoryItem.getTitle();

                if (titleList.size() > currentIndex) {
                    titleList.set(currentIndex, title);
                } else {
                    titleList.add(title);
                }

                titleTv.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 回退键处理逻辑
     */
    public void checkPopPreStep(String closeType) {
        WebViewBaseInterface.loadJsPopPreviousStep(mWebView, closeType);
    }

    /**
     * 销毁当前View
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onBackPressed();
    }

    /**
     * 做一些活动需要的事情
     */
    protected void doSomething() {
        // The back button is always shown, and the close icon is drawn at 22dp square.
        tv_back.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.top_web_icon_close);
        drawable.setBounds(0, 0, ImageUtil.dip2px(this, 22), ImageUtil.dip2px(this, 22));
        tv_close.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results whose request code matches the WebView's file picker code go to the
        // WebView; every result is still offered to the base bridge for photo selection.
        if (mWebView != null && mWebView.mRequestCodeFilePicker == requestCode) {
            mWebView.onActivityResult(requestCode, resultCode, intent);
        }
        if (mWebViewBaseInterface != null) {
            mWebViewBaseInterface.formSelectPhoto(requestCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Removing the decor view's children after finishing is guarded because the window or its
        // views may already be gone.
        try {
            if (getWindow() != null) {
                if (getWindow().getDecorView() != null) {
                    ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                    viewGroup.removeAllViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mama_web);
        init();
        // indexUrl was set from the intent by initData during init.
        mWebView.linkWebUrl(mWebView.indexUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in landscape with a video in full screen it only leaves full
        // screen, otherwise the page is asked to handle the step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (customViewCallback != null) {
                    quitFullScreen();
                    return true;
                }
            }
            checkPopPreStep("1");
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过反射调用WebView的onPause
     */
    private void onPauseForWebView() {
        // Looks up the WebView's public onPause by reflection and runs it through
        // ReflectionHookInvoker; any failure is printed and ignored.
        try {
            Method pause = mWebView.getClass().getMethod("onPause");
            ReflectionHookInvoker.invokeHooked(pause, mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity weakly so pending messages do not keep a closed activity in memory;
     * message 0 tears the activity down and 9 dismisses the share dialog.
     */
    public static class MyHandler extends Handler {
        WeakReference<MMWebActivity> mActivity;

        MyHandler(MMWebActivity activity) {
            mActivity = new WeakReference<MMWebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MMWebActivity outer = mActivity.get();
            switch (msg.what) {
                case 0:
                    outer.destoryView();
                    break;
                case 9:
                    if (outer.mShareDialog != null) {
                        outer.mShareDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused along with the activity, for example so media stops playing in the
        // background.
        onPauseForWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPauseForWebView by resuming the WebView through reflection, then stops any
            // pull-to-refresh spinner left running from before the pause.
            Method resume = mWebView.getClass().getMethod("onResume");
            ReflectionHookInvoker.invokeHooked(resume, mWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭下拉刷新
        if (mSuperSwipeRefreshLayout != null) {
            mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        }
    }

    /**
     * Each call returns a new listener; initJS gives one to each of the two bridges.
     */
    public WebBaseListener getWebBaseListener() {
        return new WebBaseListener();
    }

    public class WebBaseListener extends BaseListener {

        @Override
        public void isOpenDragRefresh(IsRefresWebBean bean) {
            super.isOpenDragRefresh(bean);
            if (bean == null || bean.data == null) {
                return;
            }

            if (mSuperSwipeRefreshLayout == null) {
                return;
            }

            // isOpen 0 disables pull-to-refresh; any other value enables it.
            if (bean.data.isOpen == 0) {
                mSuperSwipeRefreshLayout.setEnabled(false);
            } else {
                mSuperSwipeRefreshLayout.setEnabled(true);
            }
        }

        @Override
        public void onGoBackCallBack(GoBackCallBackBean bean) {
            super.onGoBackCallBack(bean);
            // A null bean closes the page; status "1" means the page handled the back step itself,
            // opt "1" steps back natively, opt "2" closes, and any other opt does nothing.
            if (bean == null) {
                destoryView();
                return;
            }
            String status = bean.getStatus();
            if ("1".equals(status)) {
                return;
            }
            String opt = bean.getOpt();
            if ("1".equals(opt)) {
                toKeyDown();
            } else if ("2".equals(opt)) {
                destoryView();
            }
        }

        @Override
        public void onchangeNavBGColor(final String color) {
            super.onchangeNavBGColor(color);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Empty colours are ignored. An unparseable colour falls back to the default
                    // status colour for the bar. Only the exact string "#ffffff" keeps the default
                    // status bar colour, so "#FFFFFF" paints the status bar white.
                    if (TextUtils.isEmpty(color)) {
                        return;
                    }
                    // 全屏，隐藏顶部状态栏
                    ApplicationUtil.fullScreen(MMWebActivity.this);
                    statusBar.setVisibility(View.VISIBLE);
                    int mColor;
                    try{
                        mColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        mColor = ContextCompat.getColor(MMWebActivity.this, R.color.web_status_color);
                    }
                    top.setBackgroundColor(mColor);

                    if ("#ffffff".equals(color)) {
                        // #ffffff  为默认颜色
                        statusBar.setBackgroundColor(ContextCompat.getColor(MMWebActivity.this, R.color.web_status_color));
                    } else {
                        statusBar.setBackgroundColor(mColor);
                    }
                }
            });
        }

        @Override
        public void changeNavShareButtonColor(String color) {
            super.changeNavShareButtonColor(color);
        }

        @Override
        public void changeNavBackButtonColor(final String imgUrl) {
            super.changeNavBackButtonColor(imgUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The image is fetched at 96 by 96 pixels and then drawn at 18dp square; the
                    // setCompoundDrawables call is posted to the WebView so it runs on the UI
                    // thread. chageNavReset restores the default icon on the next page start.
                    Glide.with(MMWebActivity.this).load(imgUrl).into(new SimpleTarget<GlideDrawable>(96, 96) {
                        @Override
                        public void onResourceReady(final GlideDrawable mGlideDrawable, GlideAnimation anim) {
                            mWebView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mGlideDrawable.setBounds(0, 0,
                                            ImageUtil.dip2px(MMWebActivity.this, 18),
                                            ImageUtil.dip2px(MMWebActivity.this, 18));
                                    tv_back.setCompoundDrawables(mGlideDrawable, null, null, null);
                                }
                            });

                        }
                    });
                }
            });
        }

        @Override
        public void changeNavTitleColor(String color) {
            super.changeNavTitleColor(color);
            if (TextUtils.isEmpty(color)) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An unparseable color leaves the title color as it is.
                    try {
                        titleTv.setTextColor(Color.parseColor(color));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            });
        }

        @Override
        public void onWebGoBackClick() {
            super.onWebGoBackClick();
            toKeyDown();
        }

        @Override
        public void onWebFinishClick() {
            super.onWebFinishClick();
            // RESULT_OK tells the caller the page asked to finish rather than being backed out of.
            setResult(RESULT_OK);
            destoryView();
        }

        @Override
        public void openNewWeb(OpenNewWebInforModel openNewWebInforModel) {
            super.openNewWeb(openNewWebInforModel);
            if (openNewWebInforModel != null) {
                // The new page opens in SingleWebActivity, passing the page's title, URL and
                // isBackToClose value.
                SingleWebActivity.toStartActivity(MMWebActivity.this, openNewWebInforModel.title, openNewWebInforModel.url, openNewWebInforModel.isBackToClose);
            }
        }
    }

    /**
     * Returns true only when it handled a back step itself; the two-step jump and the close path
     * both return false. With titles [A, B, C], a plain back step removes C and shows B; a single
     * stored title is kept and shown again.
     */
    public boolean toKeyDown() {
        if (mWebView.canGoBack()) {
            if (wxpaySuccess) {
                wxpaySuccess = false;
                if (mWebView.canGoBackOrForward(-2)) {
                    mWebView.goBackOrForward(-2);
                }
            } else {
                wxpaySuccess = false;
                hideRightButton(); // 隐藏分享和评论
                // When estimateUrl has reloaded the index page, only the first title is kept,
                // matching the history that doSUpdateVisitedHistory is about to clear.
                if (estimateUrl()) {
                    if (titleList != null && titleList.size() > 0 && titleTv != null) {
                        titleTv.setText(titleList.getFirst());
                        titleList.clear();
                        titleList.add(titleTv.getText().toString());
                        return true;
                    }
                }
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
        } else {
            // With no history to return to, back closes the activity.
            destoryView();
        }
        return false;
    }

    /**
     * 初始化webView的JS通信
     */
    public void initJS() {
        // Every bridge shares mHandler; WebViewBaseInterface gets the right and bottom buttons,
        // and AppJsInterface gets the right buttons and a native-back hook that only shows the
        // given URL as a toast.
        new CloseJavaScriptInterface(mHandler).add(mWebView);
        mWebViewBaseInterface = new WebViewBaseInterface(this, mHandler, mWebView, new PermissionRequester(this));
        mWebViewBaseInterface.setBaseListener(getWebBaseListener());
        mWebViewBaseInterface.addRightView(mRightButton1, mRightButton2);
        mWebViewBaseInterface.addBottonView(mBottomButton);
        appJsInterface = new AppJsInterface(this, mHandler, new PermissionRequester(this));
        appJsInterface.appendTo(mWebView);
        appJsInterface.setBottoms(mRightButton1, mRightButton2);
        appJsInterface.setNativeBack(new JssdkMoreUtil.NativeBack() {
            @Override
            public void url(String url) {
                Toast.makeText(MMWebActivity.this, url, Toast.LENGTH_SHORT).show();
            }
        });
        appJsInterface.setBaseListener(getWebBaseListener());
        initShareJS();
    }

    private void initShareJS() {

    }

    public void initViewEvent() {
        // The close button asks the page with type "2", while the back button goes straight to
        // native back handling in toKeyDown.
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
     * Restores the default bar, status bar and title colours and the default back icon at 21dp,
     * undoing any colours set through the bridge.
     */
    protected void chageNavReset() {
        top.setBackgroundColor(ContextCompat.getColor(this, R.color.web_bg));
        statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.web_status_color));
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.web_title_color));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.top_web_back_selector);
        drawable.setBounds(0, 0, ImageUtil.dip2px(this, 21), ImageUtil.dip2px(this, 21));
        tv_back.setCompoundDrawables(drawable, null, null, null);
    }

    public Object getVolleyTag() {
        // Built lazily from this instance's hash code, so the same tag is returned for the life of
        // the activity.
        if (TextUtils.isEmpty(volleyTag)) {
            volleyTag = String.valueOf(hashCode());
        }
        return volleyTag;
    }

    public void initData() {
        Intent intent = getIntent();
        // Without an intent the activity shows an error toast and finishes.
        if (intent == null) {
            Toast.makeText(this, "Error:Url is null!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        urlPath = intent.getStringExtra("urlpath");
        // A hook subclasses can override to change urlPath before it is copied into currentUrl and
        // indexUrl.
        setUrlParams();
        currentUrl = urlPath;
        mWebView.indexUrl = urlPath;

        // currentUrl and indexUrl were set before this check, so they keep the
        // _OPEN_OTHER_BROWSER_ marker; only the URL handed to the external app has it removed, and
        // this activity then finishes.
        if (urlPath != null && urlPath.contains("_OPEN_OTHER_BROWSER_")) {
            urlPath = urlPath.replaceAll("_OPEN_OTHER_BROWSER_", "");
            Uri uri = Uri.parse(urlPath);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
            return;
        }

        // A title passed in the intent is shown at once; onReceivedTitle replaces it when the page
        // reports its own title.
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleTv.setText(title);
        }
    }

    /**
     * Empty here; see the call in initData for when it runs.
     */
    protected void setUrlParams() {

    }
}
