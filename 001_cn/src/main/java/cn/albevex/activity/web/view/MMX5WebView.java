package cn.albevex.activity.web.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.albevex.activity.web.utils.X5WebViewLoginUtils;
import cn.albevex.util.ApiUrls;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view: JavaScript and DOM storage on, the app's mark in the user agent, links
 * loaded with the passport login cookies (linkWebUrl), downloads handed to the listener, and file
 * uploads picked through the activity (the result comes back in onActivityResult).
 */
public class MMX5WebView extends WebView {

    /** Told of links that are downloads or pages outside the web view. */
    public interface WebViewClientListener {
        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onExternalPageRequest(String url);
    }

    /** Told of the finger going down, moving and lifting on the page. */
    public interface OnTouchScreenListener {
        void onActionDown();

        void onActionMove();

        void onActionUp();
    }

    /** The first page of this view; going back to it may reload it (mmforce). */
    public String indexUrl;
    public X5WebViewLoginUtils mLoginUtils;
    public int mRequestCodeFilePicker = 51426;

    private final String mStandarUa;
    private Activity mActivity;
    private OnTouchScreenListener mOnTouchScreenListener;
    private ValueCallback<Uri[]> mFileCallback;

    public MMX5WebView(Context context) {
        this(context, null);
    }

    public MMX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mStandarUa = settings.getUserAgentString();
        settings.setUserAgentString(mStandarUa + ";" + ApiUrls.userAgent);
        mLoginUtils = new X5WebViewLoginUtils(context, this, context);
        setWebChromeClient(new WebChromeClient());
    }

    /** The system's user agent, without the app's mark. */
    public String getStandarUa() {
        return mStandarUa;
    }

    /** Loads the link with the signed-in user's passport cookies set first. */
    public void linkWebUrl(String url) {
        mLoginUtils.loadUrl(url);
    }

    public void setWebViewClientListener(Activity activity, final WebViewClientListener listener) {
        mActivity = activity;
        setDownloadListener(listener == null ? null : new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void setOnTouchScreenListener(OnTouchScreenListener listener) {
        mOnTouchScreenListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOnTouchScreenListener != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mOnTouchScreenListener.onActionDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mOnTouchScreenListener.onActionMove();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOnTouchScreenListener.onActionUp();
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The caller's chrome client gets every call; a file chooser that it leaves alone is opened
     * here through the activity.
     */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            super.setWebChromeClient(null);
            return;
        }
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return client.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (client.onShowFileChooser(view, filePathCallback, params)) {
                    return true;
                }
                return openFileChooser(filePathCallback);
            }
        });
    }

    private boolean openFileChooser(ValueCallback<Uri[]> callback) {
        if (mActivity == null) {
            return false;
        }
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
        }
        mFileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, null), mRequestCodeFilePicker);
        return true;
    }

    /** Hands the picked file (or none) to the page that asked for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != mRequestCodeFilePicker || mFileCallback == null) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        mFileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        mFileCallback = null;
    }

    public void onDestroy() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
