// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves: a
// point of a search result.
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;
}
