/*
 * Abstract list adapter, built on CrystalExpressStreamAdapter, that gets its stream helper and
 * every getAD overload's view from a FixPositionStreamCore. The core is given this adapter and its
 * placement. The core is created after super(context, placement) returns, so calls made during the
 * superclass constructor find it null and return null.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.view.View;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.FixPositionStreamCore;

public abstract class FixPositionStreamAdapter extends CrystalExpressStreamAdapter {
    private FixPositionStreamCore helper = null;

    public FixPositionStreamAdapter(Context context, String placement) {
        super(context, placement);
        // The core receives this adapter, so it can reach the methods the concrete subclass
        // supplies.
        this.helper = new FixPositionStreamCore(PreferenceStore.getInstance(context), context, placement, this);
    }

    @Override
    public StreamHelper getStreamHelper() {
        // Returns null when there is no core.
        return (this.helper != null) ? this.helper.getStreamHelper() : null;
    }

    @Override
    public View getAD(int pageIndex) {
        // Unlike DeferStreamAdapter, the index here is named pageIndex. The value is forwarded to
        // the core as given.
        return (this.helper != null) ? this.helper.getAD(pageIndex) : null;
    }

    @Override
    public View getAD(int pageIndex, int delay) {
        return (this.helper != null) ? this.helper.getAD(pageIndex, delay) : null;
    }

    @Override
    public View getAD(int pageIndex, boolean removeFromParent) {
        return (this.helper != null) ? this.helper.getAD(pageIndex, removeFromParent) : null;
    }

    /**
     * The removeFromParent flag and the timeout are passed together to the core's matching
     * overload.
     */
    @Override
    public View getAD(int pageIndex, boolean removeFromParent, long timeout) {
        return (this.helper != null) ? this.helper.getAD(pageIndex, removeFromParent, timeout) : null;
    }

    @Override
    public View getAD(int pageIndex, long timeout) {
        return (this.helper != null) ? this.helper.getAD(pageIndex, timeout) : null;
    }

    /**
     * The delay and the timeout are both forwarded, and null comes back when there is no core.
     */
    @Override
    public View getAD(int pageIndex, int delay, long timeout) {
        return (this.helper != null) ? this.helper.getAD(pageIndex, delay, timeout) : null;
    }

}
