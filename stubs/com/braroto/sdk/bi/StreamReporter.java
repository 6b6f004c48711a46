// Stand-in for the LeCloud play SDK's (com.braroto.sdk) stream reporter, which no registry serves.
// The BI (statistics) service is not rebuilt: play and end reports are written to the log only.
package com.braroto.sdk.bi;

import android.content.Context;

import com.braroto.sdk.base.util.Logger;

public class StreamReporter {
    private static StreamReporter instance = null;

    private StreamReporter() {
    }

    public static synchronized StreamReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StreamReporter();
        }
        return instance;
    }

    public void report(String event, long duration, long position) {
        Logger.d("StreamReporter", event + " duration=" + duration + " position=" + position);
    }
}
