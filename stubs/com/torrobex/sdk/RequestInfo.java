// Stand-in for the ad SDK's (com.torrobex.sdk) stream ad request info, which no registry serves:
// the placement and the list position an ad is requested for.
package com.torrobex.sdk;

public class RequestInfo {
    private final String placement;
    private final int position;

    public RequestInfo(String placement, int position) {
        this.placement = placement;
        this.position = position;
    }

    public String getPlacement() {
        return placement;
    }

    public int getPosition() {
        return position;
    }
}
