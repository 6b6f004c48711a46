// Stand-in for the ad SDK's (com.torrobex.sdk) ad profile listener, which no registry serves:
// the SDK reports a loaded ad profile or a failure for a stream request (StreamHelper implements it).
package com.torrobex.sdk;

public interface ADHelperListener {
    void onADLoaded(String placement, Object userData, RequestInfo requested);

    void onFailed(Object userData, int error);
}
