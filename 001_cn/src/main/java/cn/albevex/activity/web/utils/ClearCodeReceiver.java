/*
 * Clears the static code held by X5WebViewLoginUtils on every broadcast it receives, ignoring the
 * intent's action and extras.
 */
package cn.albevex.activity.web.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ClearCodeReceiver extends BroadcastReceiver {
    private static final String TAG = "ClearCodeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        X5WebViewLoginUtils.mCode = null;
    }
}
