// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: a
// layer of places; nothing is drawn here.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.search.PoiItem;

import java.util.List;

public class PoiOverlay extends Overlay {

    public PoiOverlay(Drawable marker) {
    }

    public void setPoiItems(List<PoiItem> items) {
    }

    public void showInfoWindow(int index) {
    }
}
