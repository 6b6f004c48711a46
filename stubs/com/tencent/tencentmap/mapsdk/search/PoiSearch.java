// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: the
// place search of the old map SDK; nothing calls a search on it.
package com.tencent.tencentmap.mapsdk.search;

import android.content.Context;

public class PoiSearch {
    public PoiSearch(Context context) {
    }
}
