// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: a
// point in millionths of a degree.
package com.tencent.tencentmap.mapsdk.map;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
