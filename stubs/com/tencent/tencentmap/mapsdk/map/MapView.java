// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: the
// map view is an empty frame: no tiles are loaded and overlays are not drawn.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final MapController controller = new MapController();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBuiltInZoomControls(boolean enabled) {
    }

    public void addOverlay(Overlay overlay) {
    }

    public void clearAllOverlays() {
    }

    public MapController getController() {
        return controller;
    }
}
