package cn.albevex.activity.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The system web view with pinch zoom on and the zoom buttons hidden (the phone binding page).
 */
public class SupportZoomWebView extends WebView {

    public SupportZoomWebView(Context context) {
        this(context, null);
    }

    public SupportZoomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
    }
}
