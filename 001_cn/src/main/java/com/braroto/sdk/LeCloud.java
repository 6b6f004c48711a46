/*
 * Static wrapper that starts and stops one shared CdeHelper. init gets the helper for a context,
 * registers a default listener, starts it and sets up the log manager. destory removes that
 * listener, stops the helper and clears isInitCDE.
 */
package com.braroto.sdk;

import android.content.Context;

import com.braroto.sdk.base.util.Logger;
import com.braroto.sdk.log.LogManager;
import com.braroto.sdk.play.cde.CdeHelper;
import com.braroto.sdk.play.cde.CdeListener;

public class LeCloud {

    static String TAG = "LeCloud";
    private static CdeHelper cdeHelper;


    private static CdeListener cdeCallback = new DefaultCdeListener();

    public static boolean isInitCDE = false;

    /**
     * Does nothing until init has run, because cdeHelper starts out null.
     */
    public static void destory() {
        if (cdeHelper != null) {
            Logger.d(TAG, "destory");
            cdeHelper.removeListener(cdeCallback);
            cdeHelper.stop();
            isInitCDE = false;
        }
    }

    public static CdeHelper getCDEHelper() {
        return cdeHelper;
    }

    public static void init(Context context) {
        Logger.d(TAG, "init");
        cdeHelper = CdeHelper.getInstance(context);
        cdeHelper.addListener(cdeCallback);
        cdeHelper.start();
        LogManager.getInstance(context).init();
    }


}
