/*
 * Keeps ad-slot and scroll-position bookkeeping for a stream by forwarding every
 * StreamHelper.IStreamPositionManager call to one PositionTracker. The tracker is created in the
 * constructor from a PreferenceStore obtained from the Context, and all state lives in it. Each
 * method checks the tracker first and, when it is null, returns a fixed fallback value instead of
 * throwing.
 */
package com.torrobex.sdk;

import android.content.Context;

import com.torrobex.sdk.util.PreferenceStore;
import com.torrobex.sdk.stream.PositionTracker;

/**
 * Delegates stream position bookkeeping to a {@link PositionTracker}.
 */
public class StreamPositionManager implements StreamHelper.IStreamPositionManager {

    /**
     * This is the only state the class holds. Every method reads it through a null check, and the
     * fallback values below apply only when it is null.
     */
    private PositionTracker tracker = null;

    public StreamPositionManager(Context context) {
        // The tracker is handed the PreferenceStore instance for this context, so creating a
        // manager needs a usable Context.
        tracker = new PositionTracker(PreferenceStore.getInstance(context));
    }

    @Override
    public int getTargetIndex(RequestInfo requestInfo) {
        if (tracker != null) {
            tracker.onRequest(requestInfo);
        }
        return -1;
    }

    @Override
    public boolean isInStreamServingRange(int realIndex) {
        if (tracker != null) {
            return tracker.isInServingRange(realIndex);
        }
        return false;
    }

    @Override
    public boolean isOverLastAddPosition(String adSlot, int realIndex, int n) {
        if (tracker != null) {
            return tracker.isOverLastAddPosition(adSlot, realIndex, n);
        }
        // With no tracker, every position counts as past the last added one.
        return true;
    }

    @Override
    public void increaseAdPlace() {
        if (tracker != null) {
            tracker.increaseAdPlace();
        }
    }

    @Override
    public int getAdPlace() {
        if (tracker != null) {
            return tracker.getAdPlace();
        }
        // The fallback ad place is 1, not 0 or -1.
        return 1;
    }

    @Override
    public void resetPosition() {
        if (tracker != null) {
            tracker.reset();
        }
    }

    @Override
    public void setStreamMinimumServingPosition(int index) {
        if (tracker != null) {
            tracker.setMinimumServingPosition(index);
        }
    }

    @Override
    public void setStreamMaximumServingPosition(int index) {
        if (tracker != null) {
            tracker.setMaximumServingPosition(index);
        }
    }

    @Override
    public void setLastAddedPosition(String spaceId, int n) {
        if (tracker != null) {
            tracker.setLastAddedPosition(spaceId, n);
        }
    }

    @Override
    public void setFirstVisiblePosition(int i) {
        if (tracker != null) {
            tracker.setFirstVisiblePosition(i);
        }
    }

    @Override
    public void setLastVisiblePosition(int i) {
        if (tracker != null) {
            tracker.setLastVisiblePosition(i);
        }
    }

    @Override
    public int getLastAddedPosition(String spaceId) {
        if (tracker != null) {
            return tracker.getLastAddedPosition(spaceId);
        }
        return -1;
    }

    @Override
    public int getFirstVisiblePosition() {
        if (tracker != null) {
            return tracker.getFirstVisiblePosition();
        }
        return -1;
    }

    @Override
    public int getLastVisiblePosition() {
        if (tracker != null) {
            return tracker.getLastVisiblePosition();
        }
        return -1;
    }

    @Override
    public int getStreamMinimumServingPosition() {
        if (tracker != null) {
            return tracker.getMinimumServingPosition();
        }
        // The fallback minimum of 999 sits above the fallback maximum of -1. That leaves no index
        // between the two bounds, which agrees with isInStreamServingRange returning false.
        return 999;
    }

    @Override
    public int getStreamMaximumServingPosition() {
        if (tracker != null) {
            return tracker.getMaximumServingPosition();
        }
        return -1;
    }

    @Override
    public String toString() {
        if (tracker != null) {
            return tracker.toString();
        } else {
            // With no tracker there is no state to describe, so the text is empty rather than
            // null.
            return "";
        }
    }

    @Override
    public boolean isFirstRequest(String spaceId) {
        if (tracker != null) {
            return tracker.isFirstRequest(spaceId);
        }
        // With no tracker, every slot is treated as getting its first request.
        return true;
    }

    @Override
    public void setFirstRequest(String spaceId, boolean isFirstRequest) {
        if (tracker != null) {
            tracker.setFirstRequest(spaceId, isFirstRequest);
        }
    }
}
