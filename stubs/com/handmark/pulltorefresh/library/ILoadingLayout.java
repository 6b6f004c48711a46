// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves:
// the header/footer labels that getLoadingLayoutProxy() hands out.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
}
