// Stand-in for the ad SDK's (com.torrobex.sdk) in-stream ad view core behind InstreamADView, which
// no registry serves: the same plain "no ad" view core as ContentViewCore, with the position first in
// initProperties and a reset.
package com.torrobex.sdk.core;

import android.content.Context;

import com.torrobex.sdk.InstreamADView;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.util.PreferenceStore;

public class InstreamADViewCore extends ContentViewCore {

    public InstreamADViewCore(PreferenceStore store, Context context, InstreamADView view) {
        super(store, context, view);
    }

    public void initProperties(int position, String placement, String key, Object profile,
            StreamHelper.TransientProperties props, int currentIndex, boolean playCard) {
        initProperties(placement, key, profile, props, position, playCard);
    }

    public void reset() {
        release();
    }
}
