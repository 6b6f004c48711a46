// Stand-in for the ad SDK's (com.torrobex.sdk) public API entry, which no registry serves.
// The SDK's process-wide manager is in the tree (core.AdManager); these static calls hand on to it.
package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.core.AdManager;

public class I2WAPI {

    private I2WAPI() {
    }

    public static void init(Context context) {
        AdManager.getInstance(context).init(context);
    }

    public static void onActivityResume(Context context) {
        AdManager.getInstance(context).onActivityResume();
    }

    public static void onActivityPause(Context context) {
        AdManager.getInstance(context).onActivityPause();
    }
}
