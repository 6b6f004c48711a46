// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: the
// map's camera; nothing is drawn here.
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
    public void setCenter(GeoPoint point) {
    }

    public void setZoom(int zoom) {
    }
}
