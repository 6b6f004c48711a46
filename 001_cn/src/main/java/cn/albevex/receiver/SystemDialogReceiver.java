package cn.albevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.util.floating.FloatingViewManager;

/**
 * Registered by the home screen for ACTION_CLOSE_SYSTEM_DIALOGS. When the user leaves with the
 * home key, the floating title that follows the user across screens is dismissed, as the app's
 * other floating bars are on that key.
 */
public class SystemDialogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            FloatingViewManager.Companion.getInstance().dismiss();
        }
    }
}
