/*
 * Abstract list adapter, built on CrystalExpressStreamAdapter, that takes its stream helper and ad
 * views from a DeferStreamCore. The core is given this adapter and its placement. Subclasses must
 * implement getDefaultMinPosition. The core is created only after super(context, placement)
 * returns, so any getAD or getStreamHelper call made during the superclass constructor finds a
 * null core and gets null.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.view.View;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.DeferStreamCore;

public abstract class DeferStreamAdapter extends CrystalExpressStreamAdapter {

    private DeferStreamCore helper = null;

    public DeferStreamAdapter(Context context, String placement) {
        super(context, placement);
        // This adapter itself is passed to the core, which gives the core access to the subclass's
        // getDefaultMinPosition.
        this.helper = new DeferStreamCore(PreferenceStore.getInstance(context), context, placement, this);
    }

    /**
     * Subclasses receive a default position and return the minimum position to use as an int.
     */
    public abstract int getDefaultMinPosition(int defaultPos);

    @Override
    public StreamHelper getStreamHelper() {
        // Returns null when there is no core, so callers must be ready for a missing stream
        // helper.
        return (this.helper != null) ? this.helper.getStreamHelper() : null;
    }

    @Override
    public View getAD(int position) {
        return (this.helper != null) ? this.helper.getAD(position) : null;
    }

    @Override
    public View getAD(int pageIndex, int delay) {
        return (this.helper != null) ? this.helper.getAD(pageIndex, delay) : null;
    }

    @Override
    public View getAD(int position, boolean removeFromParent) {
        return (this.helper != null) ? this.helper.getAD(position, removeFromParent) : null;
    }

    /**
     * Combines the removeFromParent flag with a timeout in the single core call that handles both.
     */
    @Override
    public View getAD(int position, boolean removeFromParent, long timeout) {
        return (this.helper != null) ? this.helper.getAD(position, removeFromParent, timeout) : null;
    }


    @Override
    public View getAD(int position, long timeout) {
        return (this.helper != null) ? this.helper.getAD(position, timeout) : null;
    }

    @Override
    public View getAD(int position, int delay, long timeout) {
        return (this.helper != null) ? this.helper.getAD(position, delay, timeout) : null;
    }

}
