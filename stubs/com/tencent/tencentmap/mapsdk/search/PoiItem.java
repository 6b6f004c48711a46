// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: a
// place on the map.
package com.tencent.tencentmap.mapsdk.search;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class PoiItem {
    public String name;
    public GeoPoint point;
}
