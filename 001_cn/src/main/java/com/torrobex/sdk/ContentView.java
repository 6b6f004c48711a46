/*
 * A RelativeLayout whose ad content, lifecycle and background styling are handled by a
 * ContentViewCore, which is given this view so it can work on the layout itself. Queries fall back
 * to 0, false or null when the core is absent. stop() and reset() both call the core's release(),
 * while destroy() calls the core's destroy(). The background setters are routed to the core
 * instead of the normal View behaviour, except setBackground, which does nothing.
 */
package com.torrobex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.ContentViewCore;

public class ContentView extends RelativeLayout {

    /**
     * If the View constructor calls an overridden setter, that call runs before this field is
     * assigned, and the null checks turn it into a no-op.
     */
    private ContentViewCore helper = null;

    public ContentView(Context context) {
        super(context);

        // The core receives this layout as well as the context, so it can act on the view that
        // owns it.
        this.helper = new ContentViewCore(PreferenceStore.getInstance(context), context, this);
    }

    public void stop() {
        if (this.helper != null) {
            this.helper.release();
        }
    }

    public void start() {
        if (this.helper != null) {
            this.helper.start();
        }
    }

    public void onShow() {
        if (this.helper != null) {
            this.helper.onShow();
        }
    }

    public void onHide() {
        if (this.helper != null) {
            this.helper.onHide();
        }
    }

    /**
     * Passes the placement, key, profile, transient properties, current index and playCard flag to
     * the core in the same order.
     */
    public void initProperties(String placement, String key, Object profile, StreamHelper.TransientProperties props, int currentIndex, boolean playCard) {
        if (this.helper != null) {
            this.helper.initProperties(placement, key, profile, props, currentIndex, playCard);
        }
    }

    /**
     * Returns 0 as the ad id when there is no core.
     */
    public int getADID() {
        return (this.helper == null) ? 0 : this.helper.getADID();
    }

    public boolean hasVideoContent() {
        return (this.helper != null) ?
                this.helper.hasVideoContent() : false;
    }

    public StreamHelper.TransientProperties getProps() {
        return (this.helper == null) ? null : this.helper.getProps();
    }

    /**
     * Reports 0 when there is no core, which is the smallest possible least-used time.
     */
    public long getLeastUsedTime() {
        return (this.helper == null) ? 0 : this.helper.getLeastUsedTime();
    }

    public void touch() {
        if (this.helper != null) {
            this.helper.touch();
        }
    }

    public String getKey() {
        return (this.helper != null) ? this.helper.getKey() : null;
    }

    /**
     * Reports false for every page key and position when there is no core.
     */
    public boolean isMatchPageKey(String pageKey, int position) {
        return (this.helper != null) ? this.helper.isMatchPageKey(pageKey, position) : false;
    }

    public boolean isVisible(String placement, int position, int index) {
        return (this.helper != null) ?
                this.helper.isVisible(placement, position, index) : false;
    }

    /**
     * Calls the core's release(), which is the same call stop() makes, not a separate core reset.
     */
    public void reset() {
        if (this.helper != null) {
            this.helper.release();
        }
    }

    /**
     * Uses the core's destroy(), unlike stop() and reset(), which call release().
     */
    public void destroy() {
        if (this.helper != null) {
            this.helper.destroy();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (this.helper != null) {
            this.helper.setBackgroundColor(color);
        }
    }

    /**
     * The body is empty, so setBackground neither changes this view nor reaches the core.
     */
    @SuppressLint("NewApi")
    @Override
    public void setBackground(Drawable background) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Deprecated setter, routed to the core like setBackgroundColor and setBackgroundResource.
        if (this.helper != null) {
            this.helper.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (this.helper != null) {
            this.helper.setBackgroundResource(resid);
        }
    }

}
