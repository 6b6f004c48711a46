// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: holds the callback
// that ends a full-screen custom view.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
