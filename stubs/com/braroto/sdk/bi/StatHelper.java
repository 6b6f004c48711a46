// Stand-in for the LeCloud play SDK's (com.braroto.sdk) play statistics helper, which no registry
// serves. The BI (statistics) service is not rebuilt: sessions, events and errors are written to the
// log only, each with the play state its callback describes.
package com.braroto.sdk.bi;

import android.content.Context;

import com.braroto.sdk.base.util.Logger;

public class StatHelper {
    private static final String TAG = "StatHelper";

    /** Describes the current play (stream, definition) for each report. */
    public interface Callback {
        String getPlayInfo();
    }

    private final Callback callback;

    public StatHelper(Context context, Callback callback) {
        this.callback = callback;
    }

    private String playInfo() {
        return callback != null ? callback.getPlayInfo() : "";
    }

    public void startSession() {
        Logger.d(TAG, "session start " + playInfo());
    }

    public void endSession() {
        Logger.d(TAG, "session end " + playInfo());
    }

    public void reportEvent(String event) {
        Logger.d(TAG, "event " + event + " " + playInfo());
    }

    public void reportError(String step, String errorCode) {
        Logger.e(TAG, "error " + step + " " + errorCode + " " + playInfo());
    }

    public void commit() {
    }
}
