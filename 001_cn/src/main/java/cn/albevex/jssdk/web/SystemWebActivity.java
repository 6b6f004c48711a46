/*
 * Hosts one web page in an Android WebView under a native title bar, lets the page restyle that
 * bar through JavaScript bridge objects, and turns back and close actions into page-aware
 * navigation. onCreate runs init, which binds the views, reads the launch url from the intent,
 * sets up the WebView and its clients, and wires the bridges before the first load. The bridges
 * are given MyHandler and WebBaseListener instances, whose callbacks restyle the bar, toggle
 * pull-to-refresh, open another web screen or tear this one down. Back and close are first passed
 * to the page through checkPopPreStep. toKeyDown then walks WebView history and keeps titleList,
 * indexed like the back-forward list, in step with the shown title.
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
import android.net.http.SslError;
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
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import cn.albevex.util.ActivityUtil;
import cn.albevex.view.SuperSwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import lib.permission.rx.PermissionRequester;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;

public class SystemWebActivity extends Activity  {

public WebView mWebView;
    public RelativeLayout top;
    public ImageView mBottomButton;
    public String urlPath = ""; //传递的url地址
    /**
     * Starts equal to urlPath and is replaced by each finished page's url in onPageFinished;
     * estimateUrl parses it.
     */
    public String currentUrl = "";
    public View shareView;
    public FrameLayout videoFrameLayout;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public boolean needClearHistory = false;// 是否需要清除历史记录
    protected boolean wxpaySuccess = false;// 为true时返回会回退两步
    public int isBackToClose;

    public TextView titleTv;
    public TextView mRightButton1 ;
    public TextView mRightButton2 ;
    public TextView mRightShare;



    public TextView tv_back;
    public TextView tv_close;
    public WebSettings webSetting;
    public AppJsInterface appJsInterface;
    public WebViewBaseInterface mWebViewBaseInterface;
    public boolean isRegist;
    public String volleyTag;
    public SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    /**
     * One title per back-forward entry: setTitle stores the title at the current history index,
     * and toKeyDown drops the last one after goBack so the bar shows the page returned to.
     */
    private LinkedList<String> titleList = new LinkedList<>();


    //跳转方法
    public static void toStartActivity(Activity activity, String title, String urlPath, int requestCode) {
        // An empty or null url starts nothing; the "title" and "urlpath" extras written below are
        // the keys initData reads back.
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }
        Intent intent = new Intent(activity, SystemWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("urlpath", urlPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only a non-empty titleString makes the page's Mama.newWebCloseResult() function run.
     */
    public void SingleWebCloseResult(String titleString) {
        if (!TextUtils.isEmpty(titleString)) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:Mama.newWebCloseResult()");
            }
        }
    }




    /**
     * Sized to the status bar height in initView and recoloured by chageNavReset and
     * onchangeNavBGColor.
     */
    private View statusBar;
    //初始化控件

    private void initView(){
        // Must run before every other init step, because each later step reads the fields assigned
        // here.
        statusBar = findViewById(R.id.statusBar);
        statusBar.getLayoutParams().height = ActivityUtil.getStatusBarHeight(this);
        mBottomButton = (ImageView) findViewById(R.id.mBottomButton);
        mRightButton1 = (TextView) findViewById(R.id.mRightButton1);
        mRightButton2 = (TextView) findViewById(R.id.mRightButton2);
        mRightShare = (TextView) findViewById(R.id.mRightShare);
        titleTv = (TextView) findViewById(R.id.title);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_back = (TextView) findViewById(R.id.tv_back);
        mWebView = (WebView) findViewById(R.id.mWebView);
        shareView = findViewById(R.id.share_bottom_layout);

        videoFrameLayout = (FrameLayout) findViewById(R.id.video);
        top = (RelativeLayout) findViewById(R.id.top);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.mSuperSwipeRefreshLayout);
    }

    private void initViewEvents() {
        // A pull reloads the current page; onPageFinished and onResume stop the spinner again.
        if(mSuperSwipeRefreshLayout != null) {
            mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    if(mWebView != null) {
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
    }


    //初始化方法
    private void init() {
        // Order matters: views first, then the intent data (which sets titleTv), then WebView
        // settings and clients, then the bridges that need the buttons and mWebView, and finally
        // styling that overrides layout defaults.
        initView();
        initViewEvents();
        initData();
        initWebView();
        initJS();
        initViewEvent();
        doSomething();
    }



    //界面样式
    protected void doSomething() {
        // Draws the close icon at 22 by 22 dp as the left compound drawable of tv_close.
        tv_back.setVisibility(View.VISIBLE);
        Drawable pastMusic = getResources().getDrawable(R.drawable.top_web_icon_close);
        pastMusic.setBounds(0, 0, ImageUtil.dip2px(this, 22), ImageUtil.dip2px(this, 22));
        tv_close.setCompoundDrawables(pastMusic, null, null, null);
    }


    /**
     * 返回销毁该界面
     */
    protected void destoryView() {
        // Pauses the WebView, then stops and empties it before destroy(); any exception is printed
        // so the screen still closes through onBackPressed.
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
     * 获得传递过来的数据
     */
    public void initData() {
        // setUrlParams runs before currentUrl is copied, so a subclass that rewrites urlPath there
        // changes both the url loaded and currentUrl.
        Intent extraData = getIntent();
        if (extraData == null) {
            Toast.makeText(this, "Error:Url is null!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        urlPath = extraData.getStringExtra("urlpath");
        setUrlParams();//子类重写
        currentUrl = urlPath;

        // A url carrying the marker is opened by another app instead: "page_OPEN_OTHER_BROWSER_"
        // becomes "page", and finish() makes onCreate skip the WebView load.
        if (urlPath != null && urlPath.contains("_OPEN_OTHER_BROWSER_")) {
            urlPath = urlPath.replaceAll("_OPEN_OTHER_BROWSER_", "");
            Uri uri = Uri.parse(urlPath);
            // 用Intent的ACTION_VIEW交给外部应用打开
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
            return;
        }
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            titleTv.setText(title);
        }
    }

    /**
     * Empty hook for subclasses to adjust urlPath after it is read from the intent.
     */
    protected void setUrlParams() {

    }

    /**
     * Passed to all three bridge objects in initJS, which can post messages to it.
     */
    protected MyHandler mHandler = new MyHandler(this);

    /**
     * Static, so it has no implicit reference to the activity; it reaches the activity only
     * through the weak reference.
     */
    public static class MyHandler extends Handler {
        WeakReference<SystemWebActivity> mActivity;

        MyHandler(SystemWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // what 0 tears the screen down via destoryView; what 9 dismisses mShareDialog when one
            // exists; other codes are ignored.
            SystemWebActivity activity = mActivity.get();
            switch (msg.what) {
                case 0:
                    activity.destoryView();
                    break;
                case 9:
                    if (null != activity.mShareDialog) {
                        activity.mShareDialog.dismiss();
                    }
                    break;

            }
        }
    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Cached data and form entries are cleared before the first load, and JavaScript is
        // enabled because the bridges in initJS rely on it.
        mWebView.clearFormData();
        mWebView.clearCache(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，不给滚动条留空间，滚动条覆盖在网页上
        mWebView.requestFocus();

        webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);//允许使用js
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        initWebViewListener();
    }

    private void initWebViewListener() {
        // Returns false so the touch is not consumed and the WebView still scrolls and clicks; the
        // focus request keeps page inputs able to take the keyboard.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mWebView.requestFocus();

                return false;
            }
        });
        mWebView.setWebViewClient(getMMWebViewClient());
        mWebView.setWebChromeClient(getMMWebChromeClient());
    }

    public MMWebViewClient getMMWebViewClient() {
        return new MMWebViewClient();
    }

    public class MMWebViewClient extends WebViewClient {
        /**
         * While needClearHistory is set, every history update wipes the back list, so the page
         * loaded after the flag was set cannot be left through goBack.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                mWebView.clearHistory();
            }
        }

        /**
         * Ends the history-clearing phase, restores default caching, stops the refresh spinner and
         * passes the finished url to appJsInterface.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            currentUrl = url;
            // needClearHistory为true时，重置标记并将缓存模式恢复为默认
            if (needClearHistory) {
                needClearHistory = false;
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            if(mSuperSwipeRefreshLayout != null ){
                mSuperSwipeRefreshLayout.setRefreshing(false, 1);
            }

            if (appJsInterface != null) {
                appJsInterface.loadUrl(currentUrl);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            hideRightButton();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Urls starting with "tel" open the dialer with the number and return true so the WebView
         * does not load them; a failed launch is swallowed. Other urls, and empty ones, use the
         * default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("tel")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * cancel() stops the load of a page with a certificate error; nothing is shown to the
         * user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书有误时不继续加载

        }
    }

    /**
     * Hides both right buttons and resets the bar; called on every page start and before going
     * back.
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
    // 分享对话框
    protected AlertDialog mShareDialog;

    /**
     * Both WebViewBaseInterface and AppJsInterface get their own PermissionRequester and a fresh
     * WebBaseListener from getWebBaseListener, so two separate listener objects serve the page.
     */
    public void initJS() {
        CloseJavaScriptInterface closeJsInterface = new CloseJavaScriptInterface(mHandler);//和h5交互的接口
        closeJsInterface.add(mWebView);
        mWebViewBaseInterface = new WebViewBaseInterface(this, mHandler, mWebView, new PermissionRequester(this));
        mWebViewBaseInterface.setBaseListener(
                getWebBaseListener()
        );
        //导航栏交互
        mWebViewBaseInterface.addRightView(mRightButton1, mRightButton2);
        mWebViewBaseInterface.addBottonView(mBottomButton);
        appJsInterface = new AppJsInterface(this, mHandler,  new PermissionRequester(this));
        appJsInterface.appendTo(mWebView);

        appJsInterface.setBottoms(mRightButton1, mRightButton2);

        // Native back requests from AppJsInterface only show the given url as a toast.
        appJsInterface.setNativeBack(new JssdkMoreUtil.NativeBack() {

            @Override
            public void url(String url) {
                Toast.makeText(SystemWebActivity.this, url, Toast.LENGTH_SHORT).show();
            }
        });
        appJsInterface.setBaseListener(getWebBaseListener());

        initShareJS();//分享设置
    }

    /**
     * Restores the default bar, status bar and title colours and a 21 by 21 dp back icon, undoing
     * onchangeNavBGColor, changeNavTitleColor and changeNavBackButtonColor.
     */
    protected void chageNavReset() {
        top.setBackgroundColor(ContextCompat.getColor(this, R.color.web_bg));
        statusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.web_status_color));
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.web_title_color));
        Drawable pastMusic = ContextCompat.getDrawable(this, R.drawable.top_web_back_selector);
        pastMusic.setBounds(0, 0, ImageUtil.dip2px(this, 21), ImageUtil.dip2px(this, 21));
        tv_back.setCompoundDrawables(pastMusic, null, null, null);
    }

    /**
     * 监听事件
     */
    public void initViewEvent() {
        // Close sends type "2" and the back arrow goes straight to toKeyDown, while the hardware
        // back key sends type "1" through onKeyDown.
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
     * Reads the mmforce query parameter of the previous history entry: "refresh" switches the
     * WebView to LOAD_NO_CACHE so the goBack that follows fetches fresh content; every path,
     * including a parse failure, returns false.
     */
    private boolean estimateUrl() {
        try {
            String url = currentUrl;
            Uri uri = Uri.parse(url);
            String mmforce = uri.getQueryParameter("mmforce");
            // Getting the previous entry reads index current - 1, so index 0 is skipped here.
            if (mWebView != null && mWebView.copyBackForwardList().getCurrentIndex() > 0) {
                String beforeUrl = mWebView.copyBackForwardList().getItemAtIndex(mWebView.copyBackForwardList().getCurrentIndex() - 1).getUrl();
                if (!TextUtils.isEmpty(beforeUrl)) {
                    String parse = Uri.parse(beforeUrl).getQueryParameter("mmforce");
                    if (parse != null) {
                        switch (parse) {
                            case "back":
                                break;
                            case "refresh":
                                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                                break;
                        }
                        return false;
                    } else {
                        return false;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;


    }


    /**
     * Calls the WebView's onPause by reflection through ReflectionHookInvoker; a failure is
     * printed and ignored.
     */
    private void onPauseForWebView() {
        try {
            Method method = mWebView.getClass().getMethod("onPause");
            ReflectionHookInvoker.invokeHooked(method, mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 做点击返回的判断
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In landscape with a video custom view shown, back only leaves full screen; otherwise the
        // page is asked through checkPopPreStep and the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && customViewCallback != null) {//如果视频是全屏
                quitFullScreen();
                // 返回true，不退出。
                return true;
            }
            checkPopPreStep("1");//交给h5处理返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Empties the decor view before the default back handling finishes the activity; destoryView
     * ends through this method.
     */
    @Override
    public void onBackPressed() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.onBackPressed();
    }

    /**
     * @param type 1:backBttonClick 2:close
     *             检查返回时是否有 pop-pre-step
     */
    public void checkPopPreStep(String type) {
        // type "1" is the back button and "2" is close, as the javadoc says; the page's decision
        // is expected back through onGoBackCallBack.
        WebViewBaseInterface.loadJsPopPreviousStep(mWebView, type);
    }

    /**
     * 按下返回键时
     */
    public boolean toKeyDown() {
        // With no history left the screen is destroyed; otherwise it goes back one entry, or two
        // when wxpaySuccess is set, and returns true only for the one-step case.
        if (mWebView.canGoBack()) {
            if (!wxpaySuccess) {
                wxpaySuccess = false;
                hideRightButton();
                if (estimateUrl()) {
                    if (titleList != null && titleList.size() > 0 && titleTv != null) {
                        titleTv.setText(titleList.getFirst());
                        titleList.clear();
                        titleList.add(titleTv.getText().toString());
                        return true;
                    }
                }

                mWebView.goBack();
                // With titles [A, B, C], going back removes C and shows B; a single stored title
                // is shown as is.
                if (titleList != null && titleList.size() > 0 && titleTv != null) {
                    if (titleList.size() == 1) {
                        titleTv.setText(titleList.getLast());
                    } else {
                        titleList.removeLast();
                        titleTv.setText(titleList.getLast());
                    }
                }
                return true;
            } else {
                wxpaySuccess = false;
                // Clears the flag first so only one back press skips two entries; if fewer than
                // two entries exist nothing moves.
                if (mWebView.canGoBackOrForward(-2)) {
                    mWebView.goBackOrForward(-2);
                }
            }
        } else {
            destoryView();
        }
        return false;
    }


    /**
     * Empty hook, called last in initJS.
     */
    private void initShareJS() {

    }


    /**
     * Returns a new instance on each call, so a subclass can override this to supply its own
     * listener type.
     */
    public WebBaseListener getWebBaseListener() {
        return new WebBaseListener();
    }

    /**
     * Turns bridge callbacks into native actions; every override calls super first.
     */
    public class WebBaseListener extends BaseListener {

        @Override
        public void isOpenDragRefresh(IsRefresWebBean isRefresWebBean) {
            super.isOpenDragRefresh(isRefresWebBean);

            // isOpen 0 disables pull-to-refresh and any other value enables it; a null bean or
            // data changes nothing.
            if(isRefresWebBean != null){
                IsRefresWebBean.DataBean data = isRefresWebBean.data;
                if(data != null){
                    if(mSuperSwipeRefreshLayout != null ){
                        if(data.isOpen == 0){
                            mSuperSwipeRefreshLayout.setEnabled(false);
                        }else{
                            mSuperSwipeRefreshLayout.setEnabled(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onGoBackCallBack(GoBackCallBackBean goBackStatusEntity) {
            super.onGoBackCallBack(goBackStatusEntity);
            // A null reply closes the screen. Status "1" leaves everything as it is; any other
            // status acts on opt: "1" goes back through toKeyDown, "2" closes, and other values do
            // nothing.
            if (goBackStatusEntity == null) {
                destoryView();
            } else {
                if (!"1".equals(goBackStatusEntity.getStatus())) {
                    if ("1".equals(goBackStatusEntity.getOpt())) {
                        toKeyDown();
                    } else if ("2".equals(goBackStatusEntity.getOpt())) {//2:关闭
                        destoryView();
                    }
                }
            }
        }

        //关闭
        @Override
        public void onWebFinishClick() {
            // The only path in this class that sets RESULT_OK for the activity that started this
            // screen with startActivityForResult.
            super.onWebFinishClick();
            setResult(RESULT_OK);
            destoryView();
        }

        // 返回
        @Override
        public void onWebGoBackClick() {
            super.onWebGoBackClick();
            toKeyDown();
        }

        @Override
        public void openNewWeb(final OpenNewWebInforModel openNewWebInforModel) {
            super.openNewWeb(openNewWebInforModel);
            if(openNewWebInforModel == null ){
                return;
            }
            // The new page opens in SingleWebActivity with the model's title, url and
            // isBackToClose.
            SingleWebActivity.toStartActivity(SystemWebActivity.this, openNewWebInforModel.title, openNewWebInforModel.url, openNewWebInforModel.isBackToClose);
        }


        @Override
        public void onchangeNavBGColor(final String color) {
            super.onchangeNavBGColor(color);


            SystemWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        // Empty colours are ignored; an unparsable colour falls back to the
                        // default status bar colour for both bars.
                        if(TextUtils.isEmpty(color)){
                            return;
                        }

                    ApplicationUtil.fullScreen(SystemWebActivity.this);
                    statusBar.setVisibility(View.VISIBLE);


                    int parseColor;
                    try {
                        parseColor = Color.parseColor(color);
                    } catch (IllegalArgumentException ignored) {
                        parseColor = ContextCompat.getColor(SystemWebActivity.this, R.color.web_status_color);
                    }

                        top.setBackgroundColor(parseColor);
                        // Exact string match only: "#ffffff" keeps the status bar at its default
                        // colour while the bar turns white, but "#FFFFFF" would make the status
                        // bar white too.
                        if("#ffffff".equals(color)){
                            statusBar.setBackgroundColor(ContextCompat.getColor(SystemWebActivity.this, R.color.web_status_color));
                        }else{
                            statusBar.setBackgroundColor(parseColor);
                        }
                    }

            });

        }


        @Override
        public void changeNavShareButtonColor(String imgUrl) {

            super.changeNavShareButtonColor(imgUrl);

        }


        @Override
        public void changeNavBackButtonColor(final String imgUrl) {

            super.changeNavBackButtonColor(imgUrl);
            SystemWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Glide loads the image into a 96 by 96 target; the drawable is then shown at
                    // 18 by 18 dp as the back arrow on the UI thread via mWebView.post.
                    Glide.with(SystemWebActivity.this)
                            .load(imgUrl)
                            .into(new SimpleTarget<GlideDrawable>(96, 96) {
                                @Override
                                public void onResourceReady(final GlideDrawable mGlideDrawable, GlideAnimation anim) {

                                    mWebView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mGlideDrawable.setBounds(0, 0, ImageUtil.dip2px(SystemWebActivity.this, 18), ImageUtil.dip2px(SystemWebActivity.this, 18));
                                            tv_back.setCompoundDrawables(mGlideDrawable, null, null, null);
                                        }
                                    });
                                }
                            });


                }
            });





        }

        @Override
        public void changeNavTitleColor(final String color) {
            super.changeNavTitleColor(color);
            if(TextUtils.isEmpty(color)){
                return;
            }

            // The color must be a format Color.parseColor accepts, e.g. "#RRGGBB"; other values
            // are ignored.
            SystemWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        titleTv.setTextColor(Color.parseColor(color));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            });

        }


    }

    public MMWebChromeClient getMMWebChromeClient() {
        return new MMWebChromeClient();
    }

    public class MMWebChromeClient extends WebChromeClient {


        /**
         * Shows the page's confirm() message in a native dialog and returns true, so the JsResult
         * must be settled by one of its buttons; OK confirms, and cancel sits in the neutral slot.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SystemWebActivity.this);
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
            // Not cancelable, so the dialog can only close through a button and the page's
            // confirm() call is never left waiting.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        /**
         * Resolves to the private setTitle(String) below, which records the title per history
         * entry.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
        }



        /**
         * Leaving a video custom view uses the same teardown as the back key in landscape.
         */
        @Override
        public void onHideCustomView() {
            quitFullScreen();
        }

    }


    /**
     * Reverses setFullScreen: hides the video, returns to portrait, drops the full-screen and
     * no-limits window flags, and shows the page and bar again. customViewCallback is cleared last
     * so onKeyDown no longer treats the screen as full screen.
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
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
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
     * Stores the callback that onKeyDown and quitFullScreen test, then swaps the page and bar for
     * the video view in landscape full screen; a null view or callback changes nothing.
     */
    private void setFullScreen(final View view, final IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (customViewCallback == null || view == null) {
            return;
        }

        this.customViewCallback = customViewCallback;


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                videoFrameLayout.addView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * onCreate runs init() and, unless the screen is already finishing, loads urlPath.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mama_system_web);
        init();
        // init() must complete first so the clients and JS interfaces are attached before the
        // first load. A url handed to another browser in initData is not loaded here.
        if (!isFinishing()) {
            mWebView.loadUrl(urlPath);
        }
    }

    /**
     * Uses the current history item's title rather than the argument, which only gates the work
     * when null. At index 2 with two stored titles the new title is appended; at index 0 with
     * three stored it replaces the first.
     */
    private void setTitle(String title) {
        if (title != null) {
            try {
                WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
                WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
                int currentIndex = webBackForwardList.getCurrentIndex();
                title = currentItem.getTitle();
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
     * Lazily set from the instance hash code, so it stays the same string for this activity, e.g.
     * hash 12345 gives "12345".
     */
    public Object getVolleyTag() {
        if (TextUtils.isEmpty(volleyTag)) {
            volleyTag = String.valueOf(hashCode());
        }

        return volleyTag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resumes the WebView by reflection, the counterpart of onPauseForWebView, and clears a
     * refresh spinner left from before the pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Method method = mWebView.getClass().getMethod("onResume");
            ReflectionHookInvoker.invokeHooked(method, mWebView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(mSuperSwipeRefreshLayout != null){
            mSuperSwipeRefreshLayout.setRefreshing(false, 1);
        }
    }

    /**
     * Also empties the decor view after finishing; errors here are printed and ignored.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            if (getWindow() != null && getWindow().getDecorView() != null) {
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards the request code and returned data, without the result code, to
     * mWebViewBaseInterface.formSelectPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(mWebViewBaseInterface != null ) {
            mWebViewBaseInterface.formSelectPhoto(requestCode, data);
        }
    }

    /**
     * Pauses the WebView whenever the activity is paused; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        onPauseForWebView();
    }
}
