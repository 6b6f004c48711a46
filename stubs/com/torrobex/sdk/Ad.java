// Stand-in for the ad SDK's (com.torrobex.sdk) ad base class, which no registry serves:
// an IAd with the load timeout (ms) that InterstitialAd.loadAd records.
package com.torrobex.sdk;

public abstract class Ad implements IAd {
    protected long timeout = 0L;
}
