/*
 * Broadcast receiver that, on any delivered intent, logs the event and sets the static
 * LoginUtils.mCode field to null, so later readers of that field find no code.
 */
package cn.albevex.activity.web.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ClearCodeReceiver extends BroadcastReceiver {

    private static final String TAG = ClearCodeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        LoginUtils.mCode = null;
    }
}
