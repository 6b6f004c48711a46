/*
 * Wraps a ContentAdCore, built from the activity, the shared PreferenceStore and a placement, and
 * forwards ad requests, lifecycle calls and ViewPager page-change events to it. Every forward
 * first checks the core for null, so the request methods then return null instead of throwing. The
 * destroy and requestAD methods are synchronized on this wrapper, while setActive, start, stop and
 * the page callbacks are not, so only the synchronized calls are serialized against each other.
 */
package com.torrobex.sdk;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.ContentAdCore;

@Instrumented
public class ContentADHelper implements ViewPager.OnPageChangeListener {

    /**
     * Assigned once in the constructor and not cleared anywhere in this class.
     */
    private ContentAdCore helper = null;

    public ContentADHelper(Activity activity, String placement) {

        this.helper = new ContentAdCore(PreferenceStore.getInstance(activity), activity, placement);
    }


    public synchronized void destroy() {
        if (this.helper != null) {
            this.helper.release();
        }
    }

    public void setActive() {
        if (this.helper != null) {
            this.helper.activate();
        }
    }

    /**
     * Returns the core's view for the given position, or null when there is no core.
     */
    public synchronized View requestAD(int position) {
        return (this.helper != null) ? this.helper.requestAd(position) : null;
    }

    public synchronized View requestAD(int position, boolean removeFromParent) {

        return (this.helper != null) ? this.helper.requestAd(position, removeFromParent) : null;
    }

    /**
     * The delay and the removeFromParent flag are passed through unchanged to the core's
     * three-argument requestAd.
     */
    public synchronized View requestAD(int position, int delay, boolean removeFromParent) {

        return (this.helper != null) ? this.helper.requestAd(position, delay, removeFromParent) : null;
    }

    public void start() {

        if (this.helper != null) {
            this.helper.start();
        }

    }

    public void stop() {
        if (this.helper != null) {
            this.helper.stop();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (this.helper != null)
            this.helper.onPageScrollStateChanged(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (this.helper != null)
            this.helper.onPageScrolled(arg0, arg1, arg2);
    }

    @Override
    public void onPageSelected(int arg0) {
        // The page selection is recorded with CrashTrail before the null check, so it is recorded
        // even when there is no core to forward to.
        CrashTrail.getInstance().onPageSelectedEnter(arg0, ViewPager.class);
        if (this.helper != null)
            this.helper.onPageSelected(arg0);
    }
}
