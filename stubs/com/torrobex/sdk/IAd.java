// Stand-in for the ad SDK's (com.torrobex.sdk) ad interface, which no registry serves:
// the members every ad (InterstitialAd through Ad, the bridges through AdProxy) answers.
package com.torrobex.sdk;

import android.graphics.Rect;

public interface IAd {
    int getAdId();

    String getEngageUrl();

    boolean hasVideoContent();

    void setSize(Rect size);

    Rect getSize();
}
