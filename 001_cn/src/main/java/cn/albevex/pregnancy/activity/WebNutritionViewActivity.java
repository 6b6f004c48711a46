/*
 * Shows the web page named by the "url" extra, with a title bar, a progress bar and, for nutrition
 * items, a praise button backed by NutritionHelperImpl. Extras choose the features: "isNutrition"
 * with "id" and "hits" for the praise counter, "key_mmqa" for a close button, and "mobilevideo" to
 * skip share setup. WebViewChromeClient stores a page's file request and opens a picker;
 * onActivityResult answers it, forwards returned data to WebJsBridge and handles two follow-up
 * request codes. Back presses walk the page history, and leaving the last entry runs the page's
 * logout() script before finishing.
 */
package cn.albevex.pregnancy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.activity.BaseActivity3;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.R;
import cn.albevex.http.JsonRequest;
import cn.albevex.http.RequestManager2;
import cn.albevex.http.UrlBuilder;
import cn.albevex.httpext.util.UrlUtils;
import cn.albevex.pregnancy.bean.NutritionHitsBean;
import cn.albevex.pregnancy.bridge.WebJsBridge;
import cn.albevex.pregnancy.nutrition.NutritionHelper;
import cn.albevex.pregnancy.nutrition.NutritionHelperImpl;
import cn.albevex.activity.web.KitkatCompatWebview;
import cn.albevex.util.Logger;
import cn.albevex.util.StringUtils;
import cn.albevex.util.ToastUtil;
import cn.albevex.util.WebViewHelper;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class WebNutritionViewActivity extends BaseActivity3 implements View.OnClickListener {

    ImageView praiseIcon;

    /**
     * Request code for the image picker. onActivityResult does not check it and answers any
     * pending upload callback on any result.
     */
    private static int FILE_CHOOSER_REQUEST_CODE = 201;

    KitkatCompatWebview webView;

    private String url;

    WebViewHelper shareHelper = new WebViewHelper();

    /**
     * Pending upload callbacks. Each is answered once and then cleared, because a WebView waits
     * for an answer before it offers another file chooser.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageArray;
    private KitkatCompatWebview contentWebView;

    private WebSettings webSettings;

    private ProgressBar progressBar;

    /**
     * When set, onBackPressed steps back two history entries instead of one and clears the flag.
     */
    private boolean backFlag = false;

    private boolean clearHistoryFlag = false;
    private boolean isNutrition;
    String nutritionId;
    NutritionHelper nutritionDb;
    /**
     * Whether a praise is already recorded in the local helper. A praised item shows the "on"
     * icon, and onPraiseClicked sends no further request for it.
     */
    boolean praised;
    LoadingDialog loadingDialog;
    /**
     * Count shown when the local helper has none stored. It stays "0" unless the intent carries
     * "hits".
     */
    String hits = "0";
    private View praiseLayout;
    TextView praiseCount;
    private boolean mobileVideo = false;
    WebJsBridge jsBridge;
    private String mmqaIndex;

    String encodedUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mamakonw_detail);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView()
    {
        loadingDialog = new LoadingDialog(this);
        praiseIcon = (ImageView) findViewById(R.id.iv_priase);
        findViewById(R.id.iv_back).setOnClickListener(this);
        praiseLayout = findViewById(R.id.rl_priase);
        praiseLayout.setOnClickListener(this);
        praiseCount = (TextView) findViewById(R.id.tv_priase_num);
        Intent intent = getIntent();
        isNutrition = intent.getBooleanExtra("isNutrition", false);
        // "id" is read only together with "hits", so nutritionId stays null when "hits" is absent.
        if (intent.hasExtra("hits"))
        {
            hits = intent.getStringExtra("hits");
            nutritionId = intent.getStringExtra("id");
        }
        if(intent.hasExtra("mobilevideo")){
        	mobileVideo = intent.getBooleanExtra("mobilevideo", false);
        }
        
        if (isNutrition)
        {
            nutritionDb = NutritionHelperImpl.getInstance(this);
            praiseLayout.setVisibility(View.VISIBLE);
            // A local count of 0 means nothing is stored, so the value from the intent is shown
            // instead. With hits "25", a count of 0 shows 25 and a count of 3 shows 3.
            int dbHits = nutritionDb.getShownCount(nutritionId);
            if (dbHits == 0)
            {
                praiseCount.setText(hits);
            }
            else
            {
                praiseCount.setText("" + dbHits);
            }
            praised = nutritionDb.isShown(nutritionId);
            if (praised)
            {
                praiseIcon.setBackgroundResource(R.drawable.babyeat_zanon);
            }
            else
            {
                praiseIcon.setBackgroundResource(R.drawable.babyeat_zan);
            }
        }

        // This check comes after the praise setup. Finishing here returns before the web view is
        // configured, which the null check in onDestroy allows for.
        if (!getIntent().hasExtra("url"))
        {
            finish();
            return;
        }
        url = getIntent().getStringExtra("url");
        // Host value derived from the raw, still-encoded url, used when the page address is built
        // below.
        encodedUrl = UrlUtils.getHost3(url);
        if (getIntent().hasExtra("title"))
        {
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        }
        else
        {
            ((TextView) findViewById(R.id.title)).setText("");
        }
        if (intent.getBooleanExtra("key_mmqa", false))
        {
            mmqaIndex = getIntent().getStringExtra("key_mmaq_index");
            findViewById(R.id.tv_close).setOnClickListener(this);
            findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
        }
        webView = (KitkatCompatWebview) findViewById(R.id.bshare_web);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Same view id as webView, so both fields hold one KitkatCompatWebview, and settings made
        // through either apply to the same page.
        contentWebView = (KitkatCompatWebview) findViewById(R.id.bshare_web);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.browser_progress_bar);
        webView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false leaves every touch to the WebView's own handling.
                return false;
            }
        });
        contentWebView.setWebChromeClient(new WebViewChromeClient());
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        // Bridge between page scripts and the activity; onActivityResult also hands it returned
        // intent data.
        jsBridge = new WebJsBridge(this, contentWebView);
        webView.requestFocus();
        
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loads every link inside this view, and returning true stops the link from being
                // handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }


        });
        webView.setDownloadListener(new WebDownloadListener(this));
        try
        {
            // The url extra arrives URL-encoded and is decoded before loading. UTF-8 is always
            // supported by Java, so the catch does not fire in practice.
            String doUrl = URLDecoder.decode(url, "UTF-8");
            HashMap<String, String> headers = new HashMap<String, String>();
            // The decoded url, an empty header map and the host value go to buildUrlWithHost, and
            // its result is loaded together with that same map.
            String urlWithHeader = UrlUtils.buildUrlWithHost(doUrl, headers, encodedUrl);
            WebViewHelper.loadUrl(webView, headers, urlWithHeader);

            // Share setup is skipped when the "mobilevideo" extra is true.
            if(!mobileVideo){
            	shareHelper.initShare(this, webView, getVolleyTag(), mmqaIndex);
            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 136 refreshes the share state. Code 13 reopens this page with key_mmqa set, which
        // shows the close button, and finishes this instance. Both cases still fall through to the
        // upload handling below.
        if (requestCode == 136)
        {
            shareHelper.refreshShare(this, contentWebView, getVolleyTag());
        }
        if (requestCode == 13)
        {
            startActivity(new Intent(this, WebNutritionViewActivity.class).putExtra("url", url).putExtra(
                    "key_mmqa", true));
            finish();
        }
        Uri data = null;
        // Returned data is used only on RESULT_OK, so a cancelled pick leaves data null.
        if (intent != null && resultCode == Activity.RESULT_OK)
        {
            data = intent.getData();
        }
        // The bridge gets any returned data whatever the result code.
        if (intent != null && intent.getData() != null)
        {
            jsBridge.handleResult(intent.getData());
        }
        // The single-Uri callback is served first, after contentWebView.resolveUri. Only when it
        // is absent does the array callback get an answer.
        if (uploadMessage != null)
        {
            data = contentWebView.resolveUri(data);
            uploadMessage.onReceiveValue(data);
            uploadMessage = null;
        }
        else if (uploadMessageArray != null)
        {
            // Convert the single Uri result to an array
            Uri[] dataArray = data == null ? new Uri[] {} : new Uri[] { data };
            uploadMessageArray.onReceiveValue(dataArray);
            uploadMessageArray = null;
        }

        Logger.log("myLog", "fuck");
    }

    public boolean onKeyDown(int keyCoder, KeyEvent event)
    {
        // Back walks the page history; once none is left it goes to onBackPressed. Other keys keep
        // their default handling.
        if (webView.canGoBack() && (keyCoder == KeyEvent.KEYCODE_BACK))
        {
            webView.goBack();
            return true;
        }
        else if (keyCoder == KeyEvent.KEYCODE_BACK)
        {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    protected void onPause()
    {
        ActivityInfo.pauseActivity(this.getClass().getName());
        try
        {
            // Calls the view's onPause through reflection. Any failure is only printed, and
            // super.onPause still runs.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // the web view is never set up when the activity closes for a missing url
        if (webView != null)
        {
            // History and cache are cleared before destroy, so nothing from the page is kept in
            // the view.
            webView.clearHistory();
            webView.clearCache(true);
            webView.clearView();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId())
        {
        case R.id.iv_back:
            onBackPressed();
            break;
        case R.id.tv_close:
            // Runs the page's logout() script before closing, as onBackPressed does when no
            // history is left.
            contentWebView.loadUrl("javascript:logout();");
            finish();
            break;
        case R.id.rl_priase:
            onPraiseClicked();
            break;
        default:
            break;
        }
        // The base class also handles every click, after the cases above.
        super.onClick(v);
    }

    @Override
    public void onBackPressed()
    {
        // With backFlag false, its starting value, this steps back once. With it set, it clears
        // the flag and jumps back two entries only when two exist; otherwise it does nothing.
        if (contentWebView.canGoBack())
        {
            if (backFlag)
            {
                backFlag = false;
                if (contentWebView.canGoBackOrForward(-2))
                {
                    contentWebView.goBackOrForward(-2);
                }
            }
            else
            {
                backFlag = false;
                contentWebView.goBack();
            }

        }
        else
        {
            contentWebView.loadUrl("javascript:logout();");
            finish();
        }
    }
    /**
     * Connects page events to the activity: loading progress, the page title, JavaScript alert and
     * beforeunload dialogs, and file chooser requests.
     */
    public class WebViewChromeClient extends KitkatCompatWebview.CompatChromeClient
    {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams)
        {
            // Returning true tells the WebView that the callback will be answered, which
            // onActivityResult does.
            setUploadCallback(filePathCallback);
            return true;
        }
        @Override
        public void onProgressChanged(WebView view, int progress)
        {
            progressBar.setProgress(progress);
            // The bar hides only at 100 and becomes visible again for any lower value, such as
            // when a new page starts.
            if (progress == 100)
            {
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            // A non-empty page title replaces the title taken from the intent.
            if (!StringUtils.isEmpty(title))
            {
                ((TextView) findViewById(R.id.title)).setText(title);
            }
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            // The alert text becomes a toast. Cancelling the result lets the script continue
            // without a blocking dialog.
            ToastUtil.showText(message);
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebNutritionViewActivity.this);
            builder.setTitle("退出确认");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    result.confirm();
                }
            });
            builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    result.cancel();
                }
            });
            // The dialog is not cancelable, so the result is always resolved by one of the two
            // buttons.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            return true;
        }

        private void setUploadCallback(ValueCallback<Uri[]> uploadMsg)
        {
            uploadMessageArray = uploadMsg;
            startFilePicker();
        }

        private void startFilePicker()
        {
            // Only openable image content is offered, and the result comes back under
            // FILE_CHOOSER_REQUEST_CODE.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(i, "完成操作需要使用"),
                    FILE_CHOOSER_REQUEST_CODE);
        }

    }


    private void onPraiseClicked()
    {
        // A request is sent only when no praise is recorded; otherwise a toast reports that it was
        // already given.
        if (!praised)
        {
            requestPraise();

        }
        else
        {
            ToastUtil.showRes(R.string.aleary_priase);
        }
    }

    /**
     * Shows the loading dialog, then sends nutritionId to the hit endpoint. The reply goes to
     * WebNutritionHitsCallback, and the request is tagged with getVolleyTag().
     */
    private void requestPraise()
    {
        if (loadingDialog != null)
        {
            loadingDialog.show();

        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", nutritionId);
        String url = UrlBuilder.buildUrl("https://api.app.example/api/open/api/quan/nutritionhit.php", params);
        JsonRequest request = new JsonRequest<NutritionHitsBean>(url, NutritionHitsBean.class,
                new WebNutritionHitsCallback(this, this));
        RequestManager2.getInstance(this).add(request, getVolleyTag());
    }

    public void finish()
    {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    public void onResume()
    {
        // resumeActivity runs before and endResumeTrace after super.onResume, so the traced span
        // encloses it.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    public void onStart()
    {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    public void onStop()
    {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
