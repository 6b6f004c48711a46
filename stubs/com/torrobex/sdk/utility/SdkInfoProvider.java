// Stand-in for the ad SDK's (com.torrobex.sdk) SDK info provider, which no registry serves:
// the id the SDK goes by for this app (its package name).
package com.torrobex.sdk.utility;

import android.content.Context;

public class SdkInfoProvider {
    private static SdkInfoProvider instance = null;

    private final String id;

    private SdkInfoProvider(Context context) {
        this.id = context.getPackageName();
    }

    public static synchronized SdkInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new SdkInfoProvider(context);
        }
        return instance;
    }

    public String getId() {
        return id;
    }
}
