// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: told when a page
// link is a download rather than a page (handed on from android.webkit.DownloadListener).
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
