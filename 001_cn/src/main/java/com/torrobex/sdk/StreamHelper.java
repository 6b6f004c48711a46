/*
 * Public facade for placing ads in a scrolling list. It implements AbsListView.OnScrollListener
 * and ADHelperListener and forwards scroll events, ad-load results, lifecycle calls and ad lookups
 * to a StreamHelperCore that is given this object. A helper is built for either a deferred or a
 * fixed-position placement: the core receives two placement slots, and one of them is always null.
 * The file also declares the position-manager and placement-converter contracts, the two listener
 * types, and the ADHolder and TransientProperties value types.
 */
package com.torrobex.sdk;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.core.StreamHelperCore;

import java.util.ArrayList;
import java.util.List;

public class StreamHelper implements AbsListView.OnScrollListener, ADHelperListener {

    /**
     * Contract for stream position state: the first and last visible positions, the last added
     * position and first-request flag for each placement, an ad-place counter, the serving range
     * and the resolution of a RequestInfo to a target index.
     */
    public static interface IStreamPositionManager {
        public int getStreamMinimumServingPosition();
        public void setStreamMinimumServingPosition(int min);

        public int getStreamMaximumServingPosition();
        public void setStreamMaximumServingPosition(int max);

        public void setFirstRequest(String placement, boolean isFirst);
        public boolean isFirstRequest(String placement);

        public int getFirstVisiblePosition();
        public void setFirstVisiblePosition(int pos);

        public int getLastVisiblePosition();
        public void setLastVisiblePosition(int pos);

        public int getLastAddedPosition(String placement);
        public void setLastAddedPosition(String placement, int pos);

        public int getAdPlace();
        public void increaseAdPlace();

        public void resetPosition();
        public int getTargetIndex(RequestInfo info);

        public boolean isInStreamServingRange(int target);

        public boolean isOverLastAddPosition(String placement, int page, int index);
    }

    /**
     * Contract that turns a list position into a RequestInfo and reports the serving frequency,
     * range and placements. DeferStreamConverter and FixPositionStreamConverter implement it.
     */
    public static interface IStreamPlacementConverter {

        public RequestInfo getRequestInfo(int pos);

        public String createHelperKey();

        public int getServingFrequency();

        public int getStreamMinimumServingPosition();

        public int getStreamMaximumServingPosition();

        public String[] getAllPlacements();

    }

    private StreamHelperCore helper = null;

    /**
     * Puts the placement in the deferred slot, so this builds the same kind of helper as
     * getDeferStreamHelper.
     */
    public StreamHelper(Context context, String placement) {
        createHelper(context, placement, null);
    }

    /**
     * Private, so outside code can choose the slot only through the two static factories.
     */
    private StreamHelper(Context context, String deferPlacement, String fixPlacement) {
        createHelper(context, deferPlacement, fixPlacement);
    }

    public static StreamHelper getDeferStreamHelper(Context context, String placement) {
        return new StreamHelper(context, placement, null);
    }

    public static StreamHelper getFixPositionStreamHelper(Context context, String placement) {
        // The placement goes in the fixed-position slot and the deferred slot is null.
        return new StreamHelper(context, null, placement);
    }

    private void createHelper(Context context, String deferPlacement, String fixPlacement) {
        // The core receives this helper together with both placement slots.
        this.helper = new StreamHelperCore(PreferenceStore.getInstance(context),
                this, context, deferPlacement, fixPlacement);
    }

    public void release() {
        if (this.helper != null) {
            this.helper.release();
        }
    }

    public String getKey() {
        return (this.helper != null) ? this.helper.getKey() : "";
    }

    public List<Integer> getAddedPosition() {
        // Returns a new empty list when there is no core, so callers never get null.
        return  (this.helper != null) ? this.helper.getAddedPosition() : new ArrayList<Integer>();
    }

    public void onPause() {
        if (this.helper != null) {
            this.helper.onPause();
        }
    }

    public void onResume() {
        if (this.helper != null) {
            this.helper.onResume();
        }
    }

    public boolean isAd(int position) {
        return (this.helper != null) ? this.helper.isAd(position) : false;
    }

    public boolean isAd(View view) {
        return (this.helper != null) ? this.helper.isAd(view) : false;
    }

    /**
     * The waitForMs overloads pass a wait time in milliseconds. The others pass only the position,
     * delay or removeFromParent flag.
     */
    public View getAD(int position, boolean removeFromParent) {
        return (this.helper != null) ? this.helper.getAD(position, removeFromParent) : null;
    }

    public View getAD(int position, boolean removeFromParent, long waitForMs) {
        return (this.helper != null) ? this.helper.getAD(position, removeFromParent, waitForMs) : null;
    }

    public View getAD(int position) {
        return (this.helper != null) ? this.helper.getAD(position) : null;
    }

    public View getAD(int position, long waitForMs) {
        return (this.helper != null) ? this.helper.getAD(position, waitForMs) : null;
    }


    public View getAD(int position, int delay) {
        return (this.helper != null) ? this.helper.getAD(position, delay) : null;
    }

    public View getAD(int position, int delay, long waitForMs) {
        return (this.helper != null) ? this.helper.getAD(position, delay, waitForMs) : null;
    }


    @Override
    public void onADLoaded(String placement, Object userdata, RequestInfo requested) {
        if (this.helper != null) {
            this.helper.onADLoaded(placement, userdata, requested);
        }
    }

    @Override
    public void onFailed(Object userData, int error) {
        if (this.helper != null) {
            this.helper.onFailed(userData, error);
        }
    }

    public int getItemViewType(int position) {
        // Returns -1 as the view type when there is no core.
        return (this.helper != null) ? this.helper.getItemViewType(position) : -1;
    }

    public void setActive() {
        if (this.helper != null) {
            this.helper.setActive();
        }
    }
    /**
     * Because there are two single-argument overloads, a plain setListener(null) is ambiguous and
     * needs a cast to pick one.
     */
    public void setListener(ADListener listener) {
        if (this.helper != null) {
            this.helper.setListener(listener);
        }
    }

    public void setListener(StreamHelperListener listener) {
        if (this.helper != null) {
            this.helper.setListener(listener);
        }
    }

    public void checkIdle() {
        if (this.helper != null) {
            this.helper.checkIdle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.helper != null) {
            this.helper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.helper != null) {
            this.helper.onScrollStateChanged(view, scrollState);
        }
    }

    public void onRecreate() {
        if (this.helper != null) {
            this.helper.onRecreate();
        }
    }

    public void clearAddedAd() {
        if (this.helper != null) {
            this.helper.clearAddedAd();
        }
    }

    /**
     * Calls the core's reset(), which is separate from release() and clearAddedAd().
     */
    public void reset() {
        if (this.helper != null) {
            this.helper.reset();
        }
    }

    @Override
    public String toString() {
        return (this.helper != null) ? this.helper.toString() : "";
    }

    /**
     * Listener that receives the position and the loaded Ad and returns an int to the core.
     */
    public static interface StreamHelperListener {
        public int onADLoaded(int position, Ad ad);
    }

    /**
     * Simpler listener that receives only the position and returns an int.
     */
    public static interface ADListener {

        public int onADLoaded(int position);
    }

    /**
     * Pairs an ad profile with its transient properties. Both fields are public and can be
     * replaced after construction.
     */
    public static class ADHolder {
        public Object mProfile = null;
        public TransientProperties mProps = null;

        public ADHolder(Object profile, TransientProperties props) {
            this.mProfile = profile;
            this.mProps = props;
        }
    }

    /**
     * Per-slot ad metadata. Everything except the engaged flag is fixed at construction.
     */
    public static class TransientProperties {

        /**
         * The INVALID constants both equal -1, which is also the initial value of position and
         * place.
         */
        public final static int INVALID_POSITION = -1;
        public final static int INVALID_PLACE = -1;

        private String key = null;
        private String token = null;
        private String placement = null;
        private int position = -1;
        private int place = -1;
        private boolean engaged = false;

        public TransientProperties(String placement, String keyPrefix, String token, int position, int place) {
            super();
            // The key joins the prefix and position with an underscore; for example, prefix "feed"
            // and position 3 give "feed_3", and a null prefix gives "null_3".
            this.key = keyPrefix + "_" + position;
            this.position = position;
            this.place = place;
            this.token = token;
            // A new slot always starts out not engaged.
            this.engaged = false;
            this.placement = placement;
        }

        public String getPlacement() {
            return this.placement;
        }

        public String getToken() {
            return this.token;
        }

        public String getKey() {
            return this.key;
        }

        public int getPosition() {
            return this.position;
        }

        public int getPlace() {
            return this.place;
        }

        public boolean isEngaged() {
            return this.engaged;
        }
        /**
         * The only setter, so engaged is the one property that can change after construction.
         */
        public void setEngaged(boolean engaged) {
            this.engaged = engaged;
        }
    }

}
