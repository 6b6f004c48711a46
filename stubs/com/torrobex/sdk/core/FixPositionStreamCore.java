// Stand-in for the ad SDK's (com.torrobex.sdk) fixed-position stream adapter core behind
// FixPositionStreamAdapter, which no registry serves: DeferStreamCore over a fixed-position StreamHelper.
package com.torrobex.sdk.core;

import android.content.Context;

import com.torrobex.sdk.FixPositionStreamAdapter;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.util.PreferenceStore;

public class FixPositionStreamCore extends DeferStreamCore {

    public FixPositionStreamCore(PreferenceStore store, Context context, String placement, FixPositionStreamAdapter adapter) {
        super(StreamHelper.getFixPositionStreamHelper(context, placement), adapter);
    }
}
