// Stand-in for the X5/TBS web view SDK (com.tencent.smtt), which no registry serves: the back/forward
// list of a web view (handed on from android.webkit.WebBackForwardList).
package com.tencent.smtt.sdk;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList mList;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        mList = list;
    }

    public int getCurrentIndex() {
        return mList.getCurrentIndex();
    }

    public int getSize() {
        return mList.getSize();
    }

    public WebHistoryItem getCurrentItem() {
        android.webkit.WebHistoryItem item = mList.getCurrentItem();
        return item == null ? null : new WebHistoryItem(item);
    }

    public WebHistoryItem getItemAtIndex(int index) {
        android.webkit.WebHistoryItem item = mList.getItemAtIndex(index);
        return item == null ? null : new WebHistoryItem(item);
    }
}
