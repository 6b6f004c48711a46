/*
 * Wraps a SplashAdCore created for an ActivityType and forwards setup, listener, display and close
 * calls to it, each after a null check. release, setListener, setLoadFailed and both setup
 * overloads are synchronized on this wrapper. show and close are not synchronized, so they are not
 * serialized against those calls.
 */
package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.SplashAdCore;

import java.util.ArrayList;

public class SplashAD {

    public interface SplashAdListener {
        void onLoaded();
        void onClosed();
        void onLoadFailed();
    }

    /**
     * Assigned only in the constructor, and not cleared by release().
     */
    private SplashAdCore helper = null;

    public SplashAD(Context context, ActivityType type) {
        this.helper = new SplashAdCore(PreferenceStore.getInstance(context), context, type);
    }

    /**
     * Releases the core's resources but keeps the reference, so later calls still reach the same
     * core.
     */
    public synchronized void release() {

        if (this.helper != null) {
            this.helper.release();
        }

    }

    public synchronized void setListener(SplashAdListener listener) {
        if (this.helper != null) {
            this.helper.setListener(listener);
        }
    }

    public synchronized void setLoadFailed() {
        if (this.helper != null) {
            this.helper.setLoadFailed();
        }
    }

    /**
     * Batch form of setup: a list of profiles and an array of user data, passed on with one
     * placement.
     */
    public synchronized void setup(ArrayList<Object> profile, String placement, String[] userData) {

        if (this.helper != null) {
            this.helper.setup(profile, placement, userData);
        }
    }

    /**
     * Single-profile form of setup. The immediately flag is passed through to the core unchanged.
     */
    public synchronized void setup(Object profile, String placement, String userData, boolean immediately) {
        if (this.helper != null) {
            this.helper.setup(profile, placement, userData, immediately);
        }
    }

    public void show() {
        if (this.helper != null) {
            this.helper.show();
        }
    }

    /**
     * The gap values, in seconds, are passed separately for video and image splash ads.
     */
    public void show(int videoGapSeconds, int imageGapSeconds) {
        if (this.helper != null) {
            this.helper.show(videoGapSeconds, imageGapSeconds);
        }
    }

    /**
     * The caller supplies the context that the core's close uses.
     */
    public void close(Context context) {
        if (this.helper != null) {
            this.helper.close(context);
        }
    }

}
