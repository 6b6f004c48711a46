package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notes that the user came back to the device (unlocked it): the next screen to resume reports
 * the app as opened again and clears the flag.
 */
public class AppStateReceiver extends BroadcastReceiver {

    public static boolean reopened;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            reopened = true;
        }
    }
}
