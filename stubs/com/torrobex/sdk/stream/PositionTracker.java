// Stand-in for the ad SDK's (com.torrobex.sdk) stream position tracker, which no registry serves:
// it keeps where ads may be served in a list (the serving range, kept in the PreferenceStore), the
// visible rows, the last row an ad was added at and whether a placement has made its first request.
package com.torrobex.sdk.stream;

import com.torrobex.sdk.RequestInfo;
import com.torrobex.sdk.util.PreferenceStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PositionTracker {
    private static final String KEY_MIN = "stream_min_serving_position";
    private static final String KEY_MAX = "stream_max_serving_position";

    private final PreferenceStore store;
    private final Map<String, Integer> lastAdded = new HashMap<>();
    private final Set<String> requested = new HashSet<>();
    private int firstVisible = -1;
    private int lastVisible = -1;
    private int adPlace = 0;

    public PositionTracker(PreferenceStore store) {
        this.store = store;
    }

    public void onRequest(RequestInfo info) {
        if (info != null) {
            setFirstRequest(info.getPlacement(), false);
        }
    }

    public boolean isInServingRange(int index) {
        return index >= getMinimumServingPosition() && index <= getMaximumServingPosition();
    }

    public boolean isOverLastAddPosition(String placement, int index, int frequency) {
        int last = getLastAddedPosition(placement);
        return last < 0 || index - last >= frequency;
    }

    public void increaseAdPlace() {
        adPlace++;
    }

    public int getAdPlace() {
        return adPlace;
    }

    public void reset() {
        lastAdded.clear();
        requested.clear();
        firstVisible = -1;
        lastVisible = -1;
        adPlace = 0;
    }

    public void setMinimumServingPosition(int index) {
        store.putInt(KEY_MIN, index);
    }

    public void setMaximumServingPosition(int index) {
        store.putInt(KEY_MAX, index);
    }

    public int getMinimumServingPosition() {
        return store.getInt(KEY_MIN, 2);
    }

    public int getMaximumServingPosition() {
        return store.getInt(KEY_MAX, 100000);
    }

    public void setLastAddedPosition(String placement, int position) {
        lastAdded.put(placement, position);
    }

    public int getLastAddedPosition(String placement) {
        Integer position = lastAdded.get(placement);
        return position != null ? position : -1;
    }

    public void setFirstVisiblePosition(int position) {
        firstVisible = position;
    }

    public int getFirstVisiblePosition() {
        return firstVisible;
    }

    public void setLastVisiblePosition(int position) {
        lastVisible = position;
    }

    public int getLastVisiblePosition() {
        return lastVisible;
    }

    public boolean isFirstRequest(String placement) {
        return !requested.contains(placement);
    }

    public void setFirstRequest(String placement, boolean isFirst) {
        if (isFirst) {
            requested.remove(placement);
        } else {
            requested.add(placement);
        }
    }
}
