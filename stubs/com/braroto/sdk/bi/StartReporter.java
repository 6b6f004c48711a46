// Stand-in for the LeCloud play SDK's (com.braroto.sdk) start reporter, which no registry serves.
// The BI (statistics) service is not rebuilt: the player start is written to the log only.
package com.braroto.sdk.bi;

import android.content.Context;

import com.braroto.sdk.base.util.Logger;

public class StartReporter {
    private final Context context;

    public StartReporter(Context context) {
        this.context = context;
    }

    public void reportStart() {
        Logger.d("StartReporter", "start " + context.getPackageName());
    }
}
