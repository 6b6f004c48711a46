// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: the browser-chrome
// callbacks of a web view (title, dialogs, full screen, file chooser, location prompt);
// com.tencent.smtt.sdk.WebView hands android.webkit's callbacks on to it.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    /** What the page asks of the file chooser. */
    public static class FileChooserParams {
        FileChooserParams() {
        }
    }
}
