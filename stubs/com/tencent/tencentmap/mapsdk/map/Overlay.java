// Stand-in for the old Tencent map SDK (com.tencent.tencentmap.mapsdk), which no registry serves: a
// layer drawn on the map.
package com.tencent.tencentmap.mapsdk.map;

public abstract class Overlay {
}
