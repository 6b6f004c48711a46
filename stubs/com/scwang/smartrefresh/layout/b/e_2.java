// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the refresh header
// handed to the pull callbacks (the library's RefreshHeader, under the name the app's callers use).
package com.scwang.smartrefresh.layout.b;

public interface e_2 {
}
