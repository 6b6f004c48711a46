// Stand-in for the ad SDK's (com.torrobex.sdk) ad event listener type, which no registry serves.
// Callers only pass it on to the SDK core (AdManager/SdkBridge.setAdEventListener); no member is called.
package com.torrobex.sdk;

public interface ADEventListener {
}
