/*
 * Lets page script toggle fullscreen through a listener. onFullscreen ignores its argument and
 * decides from the stored flag: quitFullScreen when it is set, setFullscreen otherwise. The flag
 * changes only through setFullScreen, so the owner must update it after each switch; left false,
 * every call asks for fullscreen again.
 */
package cn.albevex.activity.web.utils;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class FullscreenInterface {
    public static final String JS_OBJECT = "FullscreenInterface";
    private boolean isFullScreen;
    private FullscreenListener mContext;

    public FullscreenInterface(FullscreenListener context) {
        mContext = context;
    }

    public void add(WebView webView) {
        webView.addJavascriptInterface(this, JS_OBJECT);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @JavascriptInterface
    public void onFullscreen(int isFullscreen) {
        if (isFullScreen) {
            mContext.quitFullScreen();
        } else {
            mContext.setFullscreen();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public interface FullscreenListener {
        void quitFullScreen();

        void setFullscreen();
    }
}
