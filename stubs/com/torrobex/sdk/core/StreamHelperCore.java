// Stand-in for the ad SDK's (com.torrobex.sdk) list stream ad core behind StreamHelper, which no
// registry serves. The ad service is not rebuilt: no row is ever an ad (no view, view type -1, no
// added positions), loaded or failed profiles place nothing, and the scroll and lifecycle calls have
// nothing to drive, so there is nothing to tell the listeners. Its key is the placement.
package com.torrobex.sdk.core;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.StreamHelper;
import com.torrobex.sdk.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class StreamHelperCore {
    private final String key;

    public StreamHelperCore(PreferenceStore store, StreamHelper owner, Context context,
            String deferPlacement, String fixPlacement) {
        this.key = deferPlacement != null ? deferPlacement : fixPlacement;
    }

    public String getKey() {
        return key != null ? key : "";
    }

    public List<Integer> getAddedPosition() {
        return new ArrayList<>();
    }

    public void clearAddedAd() {
    }

    public boolean isAd(int position) {
        return false;
    }

    public boolean isAd(View view) {
        return false;
    }

    public View getAD(int position) {
        return null;
    }

    public View getAD(int position, boolean removeFromParent) {
        return null;
    }

    public View getAD(int position, boolean removeFromParent, long waitForMs) {
        return null;
    }

    public View getAD(int position, long waitForMs) {
        return null;
    }

    public View getAD(int position, int delay) {
        return null;
    }

    public View getAD(int position, int delay, long waitForMs) {
        return null;
    }

    public void onADLoaded(String placement, Object userData, RequestInfo requested) {
    }

    public void onFailed(Object userData, int error) {
    }

    public int getItemViewType(int position) {
        return -1;
    }

    public void setListener(StreamHelper.ADListener listener) {
    }

    public void setListener(StreamHelper.StreamHelperListener listener) {
    }

    public void release() {
    }

    public void reset() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setActive() {
    }

    public void checkIdle() {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onRecreate() {
    }

    @Override
    public String toString() {
        return "StreamHelperCore[" + getKey() + "]";
    }
}
