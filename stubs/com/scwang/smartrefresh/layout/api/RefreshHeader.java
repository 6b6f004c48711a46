// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the refresh header
// handed to the pull callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
