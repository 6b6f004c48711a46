// Stand-in for the ad SDK's (com.torrobex.sdk) multi-offer event delegate, which no registry serves.
// Only returned (or null) by SplashAdActivity/ActivityProxy.getMultiOfferDelegate; no member is called.
package com.torrobex.sdk;

public interface I2WAdEventDelegate {
}
