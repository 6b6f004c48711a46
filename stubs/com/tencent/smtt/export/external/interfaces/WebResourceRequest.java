// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: the request that a
// load error belongs to (handed on from android.webkit.WebResourceRequest).
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
