// Stand-in for the ad SDK's (com.torrobex.sdk) fixed-position placement converter core behind
// FixPositionStreamConverter, which no registry serves: the same plain defaults as DeferStreamConverterCore.
package com.torrobex.sdk.core;

import android.content.Context;

import com.torrobex.sdk.util.PreferenceStore;

public class FixPositionStreamConverterCore extends DeferStreamConverterCore {

    public FixPositionStreamConverterCore(PreferenceStore store, Context context, String keyPrefix) {
        super(store, context, keyPrefix);
    }
}
