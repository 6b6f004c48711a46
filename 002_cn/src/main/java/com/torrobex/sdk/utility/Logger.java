package com.torrobex.sdk.utility;

import android.util.Log;

import com.torrobex.sdk.config.SdkConfig;

public class Logger {

    private static String tag = "<tag unset>";

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void logDebug(String msg, Object... args) {
        if (SdkConfig.debug) {
            String message = String.format(msg, args);
            Log.d(tag, message);
        }

        return;
    }

    public static void logWarning(String msg, Object... args) {
        if (SdkConfig.debug) {
            String message = String.format(msg, args);
            Log.w(tag, message);
        }

        return;
    }

    public static void logError(Throwable tr) {
        if (SdkConfig.debug) {
            Log.e(tag, tr.toString(), tr);
        }

        return;
    }
}
