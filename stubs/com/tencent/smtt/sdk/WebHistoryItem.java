// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: one entry of the
// back/forward list (handed on from android.webkit.WebHistoryItem).
package com.tencent.smtt.sdk;

public class WebHistoryItem {
    private final android.webkit.WebHistoryItem mItem;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        mItem = item;
    }

    public String getUrl() {
        return mItem.getUrl();
    }

    public String getTitle() {
        return mItem.getTitle();
    }
}
