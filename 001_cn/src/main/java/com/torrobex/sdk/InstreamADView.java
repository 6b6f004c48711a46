/*
 * A RelativeLayout for in-stream ads whose content, lifecycle and background styling are handled
 * by an InstreamADViewCore, which is given this view. Queries fall back to 0, false or null when
 * the core is absent. stop() calls the core's release(), reset() calls the core's reset(), and
 * destroy() calls the core's destroy(), so the three do different things. This differs from
 * ContentView, where reset() also calls release().
 */
package com.torrobex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.InstreamADViewCore;

public class InstreamADView extends RelativeLayout {

    /**
     * Set only after super(context) returns, so overridden setters called during View construction
     * see null and do nothing.
     */
    private InstreamADViewCore helper = null;

    public InstreamADView(Context context) {
        super(context);

        // The core receives this layout so it can act on the view that owns it.
        this.helper  = new InstreamADViewCore(PreferenceStore.getInstance(context), context, this);
    }

    /**
     * stop() releases the core rather than calling a core stop method.
     */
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
     * Unlike ContentView.initProperties, this takes a position as its first argument and passes it
     * to the core in front of the placement.
     */
    public void initProperties(int position, String placement, String key, Object profile, StreamHelper.TransientProperties props, int currentIndex, boolean playCard) {
        if (this.helper != null) {
            this.helper.initProperties(position, placement, key, profile, props, currentIndex, playCard);
        }
    }

    public boolean hasVideoContent() {
        return (this.helper != null) ?  this.helper.hasVideoContent() : false;
    }


    /**
     * Returns 0 as the ad id when there is no core.
     */
    public int getADID() {
        return (this.helper != null) ? this.helper.getADID() : 0;
    }

    public StreamHelper.TransientProperties getProps() {
        return (this.helper != null) ? this.helper.getProps() : null;
    }

    /**
     * Returns 0 when there is no core.
     */
    public long getLeastUsedTime() {
        return (this.helper != null) ? this.helper.getLeastUsedTime() : 0;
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
     * Returns false for any page key and position when there is no core.
     */
    public boolean isMatchPageKey(String pageKey, int position) {
        return (this.helper != null) ? this.helper.isMatchPageKey(pageKey, position) : false;
    }

    public boolean isVisible(String placement, int position, int index) {
        return (this.helper != null) ? this.helper.isVisible(placement, position, index) : false;
    }

    /**
     * Calls the core's reset(), not release() as stop() does.
     */
    public void reset() {
        if (this.helper != null) {
            this.helper.reset();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (this.helper != null) {
            this.helper.setBackgroundColor(color);
        }
    }

    /**
     * The body is empty, so this setter has no effect on the view and does not reach the core.
     */
    @SuppressLint("NewApi")
    @Override
    public void setBackground(Drawable background) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        if(this.helper != null) {
            this.helper.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (this.helper != null) {
            this.helper.setBackgroundResource(resid);
        }
    }

    /**
     * Calls the core's destroy(), which differs from both stop() and reset().
     */
    public void destroy() {
        if (this.helper != null) {
            this.helper.destroy();
        }
    }

}
