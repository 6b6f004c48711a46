// Stand-in for the ad SDK's (com.torrobex.sdk) display/native ad listener, which no registry serves.
// Callers only pass it on to the SDK core (DisplayAdBridge, NativeAdBridge); no member is called.
package com.torrobex.sdk;

public interface __AdListener {
}
