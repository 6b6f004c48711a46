// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the pull listener
// (of the library's multi-purpose listener, the two header callbacks the app uses: onHeaderPulling while the
// header is being pulled, onHeaderReleasing while it springs back after release).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);
}
