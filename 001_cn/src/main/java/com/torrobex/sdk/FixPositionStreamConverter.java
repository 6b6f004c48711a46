/*
 * Implements IStreamPlacementConverter by delegating to a FixPositionStreamConverterCore built
 * from the PreferenceStore, the context and a key prefix. Without a core every method returns the
 * same fallbacks as DeferStreamConverter: null request info and placements, an empty helper key, a
 * frequency of 7, and a range of 2 to 100000.
 */
package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.FixPositionStreamConverterCore;

public class FixPositionStreamConverter implements StreamHelper.IStreamPlacementConverter {

    private FixPositionStreamConverterCore helper = null;

    public FixPositionStreamConverter(Context context, String keyPrefix) {

        this.helper = new FixPositionStreamConverterCore(PreferenceStore.getInstance(context), context, keyPrefix);
    }

    @Override
    public RequestInfo getRequestInfo(int pageIndex) {
        // Resolves the request info for a page index through the core, or returns null when there
        // is no core.
        return (helper != null) ? this.helper.getRequestInfo(pageIndex) : null;
    }

    @Override
    public String createHelperKey() {
        // Returns an empty string rather than null when there is no core, so callers can still
        // concatenate the key.
        return (helper != null) ? this.helper.createHelperKey() : "";
    }

    @Override
    public int getServingFrequency() {
        // The fallback of 7 is the serving frequency reported when there is no core.
        return (helper != null) ? this.helper.getServingFrequency() : 7;
    }

    @Override
    public int getStreamMinimumServingPosition() {
        return (helper != null) ?  this.helper.getStreamMinimumServingPosition() : 2;
    }

    @Override
    public int getStreamMaximumServingPosition() {
        // 100000 is the fallback upper bound, matching the minimum fallback of 2 in the method
        // above.
        return (helper != null) ? this.helper.getStreamMaximumServingPosition() : 100000;
    }

    @Override
    public String[] getAllPlacements() {
        // Returns null rather than an empty array when there is no core.
        return (helper != null) ?this.helper.getAllPlacements() : null;
    }

    @Override
    public String toString() {
        return (helper != null) ?this.helper.toString() : "";
    }
}
