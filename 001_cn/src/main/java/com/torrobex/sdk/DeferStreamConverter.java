/*
 * Implements IStreamPlacementConverter by delegating to a DeferStreamConverterCore built from the
 * PreferenceStore, the context and a key prefix. Without a core it falls back to fixed values:
 * null request info and placements, an empty helper key, a serving frequency of 7, and a serving
 * range from position 2 to 100000.
 */
package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.DeferStreamConverterCore;

public class DeferStreamConverter implements StreamHelper.IStreamPlacementConverter {

    private DeferStreamConverterCore helper = null;

    public DeferStreamConverter(Context context, String keyPrefix) {
        this.helper = new DeferStreamConverterCore(PreferenceStore.getInstance(context), context, keyPrefix);
    }

    @Override
    public RequestInfo getRequestInfo(int pageIndex) {
        // Maps a page index to the core's RequestInfo, or to null when there is no core.
        return (this.helper != null) ? this.helper.getRequestInfo(pageIndex) : null;
    }

    @Override
    public String createHelperKey() {
        return (this.helper != null) ? this.helper.createHelperKey() : "";
    }

    @Override
    public int getServingFrequency() {
        // The fallback frequency of 7 is used only when there is no core.
        return (this.helper != null) ? this.helper.getServingFrequency() : 7;
    }

    @Override
    public int getStreamMinimumServingPosition() {
        // The fallbacks 2 and 100000 describe the serving range when there is no core.
        return (this.helper != null) ? this.helper.getStreamMinimumServingPosition() : 2;
    }

    @Override
    public int getStreamMaximumServingPosition() {
        return (this.helper != null) ? this.helper.getStreamMaximumServingPosition() : 100000;
    }

    @Override
    public String[] getAllPlacements() {
        return (this.helper != null) ? this.helper.getAllPlacements() : null;
    }

    @Override
    public String toString() {
        // toString shows the core's text, or an empty string when there is no core.
        return (this.helper != null) ? this.helper.toString() : "";
    }

}
