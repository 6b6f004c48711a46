// Stand-in for the ad SDK's (com.torrobex.sdk) stream list adapter base, which no registry serves:
// a list adapter that mixes ads into a stream through its StreamHelper. The lifecycle, scroll and
// added-ad calls go to getStreamHelper(); subclasses (DeferStreamAdapter, FixPositionStreamAdapter)
// supply the helper and the ad views, and the app's adapter places an ad in onADLoaded.
package com.torrobex.sdk;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CrystalExpressStreamAdapter extends BaseAdapter
        implements StreamHelper.StreamHelperListener, AbsListView.OnScrollListener {

    public CrystalExpressStreamAdapter(Context context, String placement) {
        super();
    }

    public abstract StreamHelper getStreamHelper();

    public abstract View getAD(int position);

    public abstract View getAD(int position, int delay);

    public abstract View getAD(int position, boolean removeFromParent);

    public abstract View getAD(int position, boolean removeFromParent, long timeout);

    public abstract View getAD(int position, long timeout);

    public abstract View getAD(int position, int delay, long timeout);

    public void onPause() {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.onPause();
        }
    }

    public void onResume() {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.onResume();
        }
    }

    public void setActive() {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.setActive();
        }
    }

    public void release() {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.release();
        }
    }

    public List<Integer> getAddedPosition() {
        StreamHelper helper = getStreamHelper();
        return helper != null ? helper.getAddedPosition() : new ArrayList<Integer>();
    }

    public void clearAddedAd() {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.clearAddedAd();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        StreamHelper helper = getStreamHelper();
        if (helper != null) {
            helper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
