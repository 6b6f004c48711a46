// Stand-in for the LeCloud play SDK's (com.braroto.sdk) log manager, which no registry serves:
// init starts a new play log (LogUtils' logs.txt is emptied) and notes it through android.util.Log.
package com.braroto.sdk.log;

import android.content.Context;
import android.util.Log;

import com.braroto.sdk.play.util.LogUtils;

public class LogManager {
    private static LogManager instance = null;

    private final Context context;

    private LogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LogManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogManager(context);
        }
        return instance;
    }

    public void init() {
        LogUtils.clearLogFile(context);
        Log.i("LogManager", "play log started");
    }
}
