// Stand-in for the ad SDK's (com.torrobex.sdk) interstitial ad core behind InterstitialAd, which no
// registry serves. The ad service is not rebuilt: it is ready at once, and every load answers "no ad"
// (AdError.NO_FILL_ERROR) to its listener; there is never an ad to show or close.
package com.torrobex.sdk.core;

import android.content.Context;
import android.graphics.Rect;

import com.torrobex.sdk.AdError;
import com.torrobex.sdk.InterstitialAd;
import com.torrobex.sdk.util.PreferenceStore;

public class InterstitialAdCore {
    private InterstitialAd.__InterstitialAdListener listener = null;
    private Rect size = null;

    public InterstitialAdCore(PreferenceStore store, Context context, String placement) {
    }

    public synchronized void setAdListener(InterstitialAd.__InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return true;
    }

    public void loadAd(long timeoutMs) {
        InterstitialAd.__InterstitialAdListener l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onError(AdError.NO_FILL_ERROR);
        }
    }

    public void show() {
    }

    public void show(int videoAdGapSeconds, int imageAdGapSeconds) {
    }

    public void setAutoCloseWhenEngaged(boolean autoClose) {
    }

    public synchronized void destroy() {
        listener = null;
    }

    public void close() {
    }

    public int getAdId() {
        return 0;
    }

    public String getEngageUrl() {
        return null;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setSize(Rect rect) {
        this.size = rect;
    }

    public Rect getSize() {
        return size;
    }
}
