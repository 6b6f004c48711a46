// Stand-in for the ad SDK's (com.torrobex.sdk) content ad core behind ContentADHelper, which no
// registry serves. The ad service is not rebuilt: every request answers "no ad" (null), and the
// lifecycle and pager calls have nothing to drive.
package com.torrobex.sdk.core;

import android.app.Activity;
import android.view.View;

import com.torrobex.sdk.util.PreferenceStore;

public class ContentAdCore {

    public ContentAdCore(PreferenceStore store, Activity activity, String placement) {
    }

    public View requestAd(int position) {
        return null;
    }

    public View requestAd(int position, boolean removeFromParent) {
        return null;
    }

    public View requestAd(int position, int delay, boolean removeFromParent) {
        return null;
    }

    public void release() {
    }

    public void activate() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }
}
