// Stand-in for the ad SDK's (com.torrobex.sdk) stream adapter core behind DeferStreamAdapter (and,
// through FixPositionStreamCore, FixPositionStreamAdapter), which no registry serves: it gives the
// adapter its StreamHelper (reporting loaded ads to the adapter) and asks that helper for ad views,
// which the not-rebuilt ad service never has ("no ad": null).
package com.torrobex.sdk.core;

import android.content.Context;
import android.view.View;

import com.torrobex.sdk.CrystalExpressStreamAdapter;
import com.torrobex.sdk.DeferStreamAdapter;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.util.PreferenceStore;

public class DeferStreamCore {
    private final StreamHelper streamHelper;

    public DeferStreamCore(PreferenceStore store, Context context, String placement, DeferStreamAdapter adapter) {
        this(StreamHelper.getDeferStreamHelper(context, placement), adapter);
    }

    DeferStreamCore(StreamHelper streamHelper, CrystalExpressStreamAdapter adapter) {
        this.streamHelper = streamHelper;
        streamHelper.setListener(adapter);
    }

    public StreamHelper getStreamHelper() {
        return streamHelper;
    }

    public View getAD(int position) {
        return streamHelper.getAD(position);
    }

    public View getAD(int position, int delay) {
        return streamHelper.getAD(position, delay);
    }

    public View getAD(int position, boolean removeFromParent) {
        return streamHelper.getAD(position, removeFromParent);
    }

    public View getAD(int position, boolean removeFromParent, long timeout) {
        return streamHelper.getAD(position, removeFromParent, timeout);
    }

    public View getAD(int position, long timeout) {
        return streamHelper.getAD(position, timeout);
    }

    public View getAD(int position, int delay, long timeout) {
        return streamHelper.getAD(position, delay, timeout);
    }
}
