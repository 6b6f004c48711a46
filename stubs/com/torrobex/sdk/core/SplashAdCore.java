// Stand-in for the ad SDK's (com.torrobex.sdk) splash ad core behind SplashAD, which no registry
// serves. The ad service is not rebuilt: each setup answers "no ad" (onLoadFailed) to the listener,
// and there is never a splash ad to show or close.
package com.torrobex.sdk.core;

import android.content.Context;

import com.torrobex.sdk.ActivityType;
import com.torrobex.sdk.SplashAD;
import com.torrobex.sdk.util.PreferenceStore;

import java.util.ArrayList;

public class SplashAdCore {
    private SplashAD.SplashAdListener listener = null;

    public SplashAdCore(PreferenceStore store, Context context, ActivityType type) {
    }

    public void setListener(SplashAD.SplashAdListener listener) {
        this.listener = listener;
    }

    public void setup(ArrayList<Object> profile, String placement, String[] userData) {
        reportNoAd();
    }

    public void setup(Object profile, String placement, String userData, boolean immediately) {
        reportNoAd();
    }

    private void reportNoAd() {
        if (listener != null) {
            listener.onLoadFailed();
        }
    }

    public void setLoadFailed() {
    }

    public void show() {
    }

    public void show(int videoGapSeconds, int imageGapSeconds) {
    }

    public void close(Context context) {
    }

    public void release() {
        listener = null;
    }
}
