/*
 * Shows one local news detail: it reads the entry put into the launching Intent, requests the
 * detail over HTTP, then fills the header views and loads the returned HTML into a
 * JavaScript-enabled WebView. A loading dialog is shown for the whole request, and cancelling it
 * cancels the request. The lifecycle callbacks pause and resume the WebView, juggle audio focus
 * and finally tear the WebView down. Rotating to landscape hides the system bars, and rotating
 * back restores them. Share data arrives with the same response and is used only when the share
 * action is clicked.
 */
package cn.albevex.module.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.R;
import cn.albevex.activity.LoadingDialog;
import cn.albevex.activity.SwipeBackActivity;
import cn.albevex.http.ImageLoader;
import cn.albevex.http.UrlBuilder;
import cn.albevex.http.request.MMResponseRequest;
import cn.albevex.hookapi.ReflectionHookInvoker;
import cn.albevex.module.city.bean.LocalInfoDetailBean;
import cn.albevex.module.city.bean.LocalInfoDetailEntry;
import cn.albevex.module.city.bean.LocalInfoDetailResponse;
import cn.albevex.module.city.bean.LocalInfoEntryFactory;
import cn.albevex.activity.web.KitkatCompatWebview;
import cn.albevex.util.ActivityStack;
import cn.albevex.util.ApiUrls;
import cn.albevex.util.DateUtil;
import cn.albevex.util.ShareHelper;
import cn.albevex.view.CircleImageView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * [同城-详情页]
 */
public class LocalInfoDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog;

    private CircleImageView avatarView;
    private TextView titleView, authorView, dateView;
    private KitkatCompatWebview webView;
    private int savedUiVisibility;
    private LocalInfoDetailEntry entry;

    private String entryId;
    private String siteflag;

    private LocalInfoDetailBean.ShareInfo shareInfo;
    private ShareHelper shareHelper;
    private LinearLayout containerLayout;
    private int contentHeight;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private static Boolean defaultFlag = false;

    /**
     * Creates the dialog once and reuses it on later calls. The request URL carries the entry id
     * as "lid" plus the site flag, both taken from the entry in onCreate, so this must run after
     * they are set.
     */
    private void loadDetail(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        Map<String,String> params = new HashMap<String,String>();
        params.put("lid",entryId);
        params.put("siteflag",siteflag);
        String requestUrl = UrlBuilder.buildUrl(cn.albevex.util.ApiUrls.cityLocalNewsDetailUrl,params,true);
        MMResponseRequest responseRequest = new MMResponseRequest<LocalInfoDetailResponse>(requestUrl,LocalInfoDetailResponse.class){
            @Override
            protected void onSuccess(@NonNull LocalInfoDetailResponse response) {
                super.onSuccess(response);
                // A response without data leaves the header views empty and shareInfo null, so
                // onShare stays a no-op.
                if (response.data == null){
                    return;
                }
                bindDetail(response.data);
                bindShareInfo(response.data);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The dialog is dismissed here rather than in onSuccess, so it also closes when
                // the request does not succeed.
                loadingDialog.dismiss();
            }
        };
        addQueue(responseRequest);
        // Backing out of the dialog cancels the queued request, so no callback binds views after
        // the user gave up waiting.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                responseRequest.cancel();
            }
        });
    }

    /**
     * Fills the title, author, avatar and date, with the date passed through
     * DateUtil.formatTodayYesterday. The body is HTML loaded with a fixed base URL so its relative
     * links and embeds resolve; a null message leaves the WebView unchanged.
     */
    private void bindDetail(LocalInfoDetailBean data){
        if (data != null){
            titleView.setText(data.getSubject());
            dateView.setText(DateUtil.formatTodayYesterday(data.getDateline()));
            authorView.setText(data.getAuthor());
            ImageLoader.loadCircle(this,avatarView,data.getAvatar());
            if (data.getMessage() != null){
                webView.loadDataWithBaseURL("http://v.qq.com", data.getMessage(), "text/html", "UTF-8", null);
            }
        }
    }

    /**
     * Stores the share block for onShare; it stays null until a response with data has arrived.
     */
    private void bindShareInfo(LocalInfoDetailBean data){
        shareInfo = data.share_info;
    }

    private static final String KEY_ENTRY = "key_entry";
    /**
     * Does nothing for a null factory. The bean it builds is sent as a Serializable extra, and
     * onCreate casts it back to LocalInfoDetailEntry.
     */
    public static void start(Context context, LocalInfoEntryFactory entryFactory){
        if (entryFactory == null){
            return;
        }
        Intent intent = new Intent(context, LocalInfoDetailActivity.class);
        intent.putExtra(KEY_ENTRY,entryFactory.createEntryBean(context));
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reads the orientation from the resources rather than from the passed config; both
        // branches depend on this activity handling orientation changes itself.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {

            // Saved before switching to immersive mode so the portrait branch can put back the
            // exact earlier flags.
            savedUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // Clears FLAG_FULLSCREEN from the window attributes, then restores the system UI flags
            // saved in the landscape branch.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        }
    }

    /**
     * Wires the WebView and header views, then reads the entry from the Intent; with no entry the
     * activity finishes before any request is made.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info_detail_activity);
        containerLayout = (LinearLayout)findViewById(R.id.container_layout);
        webView = (KitkatCompatWebview)findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {

            // Every link the page tries to open is handed to ActivityStack.openUrl under the
            // "urlpath" extra; returning true stops the WebView from navigating away from the
            // detail itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent();
                intent.putExtra("urlpath", url);
                ActivityStack.getInstance().openUrl(LocalInfoDetailActivity.this, intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Content height is in CSS pixels, so it is multiplied by the scale to get screen
                // pixels, e.g. 1200 × 1.5 gives 1800.
                contentHeight = (int)(view.getContentHeight()*view.getScale());
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Exists only to be passed to the focus request in onPause and the release in onResume;
        // focus changes are just logged.
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.d("LocalInfoDetailTag", "onAudioFocusChange: "+focusChange);
            }
        };
        // Fixing text zoom at 100 keeps the HTML text size from following the system font scale.
        webSettings.setTextZoom(100);
        findViewById(R.id.left_img).setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title_view);
        avatarView = (CircleImageView)findViewById(R.id.avatar_view);
        authorView = (TextView)findViewById(R.id.author_view);
        dateView = (TextView)findViewById(R.id.date_view);
        shareHelper = new ShareHelper(this,containerLayout);
        entry = (LocalInfoDetailEntry)getIntent().getSerializableExtra(KEY_ENTRY);
        if (entry == null){
            finish();
            return;
        }
        entryId = entry.keyId;
        siteflag = entry.siteflag;
        loadDetail();
        // Restores WebView history after loadDetail was started, so the saved state is applied on
        // top of the fresh load.
        if (savedInstanceState != null){
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioManager = null;
        // Loading a blank page first halts scripts and media in the old page before the clients
        // are detached and the view is destroyed.
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    /**
     * Calls the page's stopAll script, if the page defines it, and then the WebView's onPause
     * through ReflectionHookInvoker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.loadUrl("javascript:stopAll()");
        Method method;
        try {
            method = webView.getClass().getMethod("onPause");
            ReflectionHookInvoker.invokeHooked(method, webView);
            // Audio focus calls exist only above API level 7, so older devices stop here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                return;
            }
            if (audioManager != null){
                // Requesting transient focus tells the current focus holder it has lost focus for
                // a while, so playback elsewhere can pause while this screen is in the background.
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onPause: it stops page media again, resumes the WebView through
     * ReflectionHookInvoker and gives back the focus requested on pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.loadUrl("javascript:stopAll()");
        Method method;
        try {
            method = webView.getClass().getMethod("onResume");
            ReflectionHookInvoker.invokeHooked(method, webView, null);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
                return;
            }
            if (audioManager != null){
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves WebView history so onCreate can restore it after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    /**
     * Ignored until a loaded response has supplied shareInfo; otherwise it fills the share popup
     * from that data and shows it.
     */
    public void onShare(View view){
        if (shareInfo == null){
            return;
        }
        shareHelper.setShareContent(shareInfo.mshareTitle,shareInfo.mshareDesc,shareInfo.mshareUrl,"","3",shareInfo.mshareImage);
        shareHelper.showPopup();
    }

    @Override
    protected void onStop() {
        super.onStop();
        webView.stopLoading();
    }
}
