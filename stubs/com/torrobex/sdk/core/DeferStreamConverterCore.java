// Stand-in for the ad SDK's (com.torrobex.sdk) stream placement converter core behind
// DeferStreamConverter (and, through FixPositionStreamConverterCore, FixPositionStreamConverter),
// which no registry serves. No ad service sends a serving plan, so it answers with the defaults the
// converters fall back to (every 7th row from row 2 to 100000) and one request per row for its key.
package com.torrobex.sdk.core;

import android.content.Context;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.util.PreferenceStore;

public class DeferStreamConverterCore {
    private final String keyPrefix;

    public DeferStreamConverterCore(PreferenceStore store, Context context, String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public RequestInfo getRequestInfo(int position) {
        return new RequestInfo(keyPrefix, position);
    }

    public String createHelperKey() {
        return keyPrefix + "_" + System.identityHashCode(this);
    }

    public int getServingFrequency() {
        return 7;
    }

    public int getStreamMinimumServingPosition() {
        return 2;
    }

    public int getStreamMaximumServingPosition() {
        return 100000;
    }

    public String[] getAllPlacements() {
        return new String[0];
    }
}
