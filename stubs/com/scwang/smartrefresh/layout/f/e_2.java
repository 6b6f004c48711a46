// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the pull listener
// (the library's multi-purpose listener, under the names the app's callers use: c = the header is being
// pulled, l = the header is springing back after release).
package com.scwang.smartrefresh.layout.f;

public interface e_2 {
    void c(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    void l(com.scwang.smartrefresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);
}
