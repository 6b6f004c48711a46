package cn.albevex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears "close_view": the home screen closes its sign-in guide bubble.
 */
class CloseViewReceiver extends BroadcastReceiver {
    final MMHomeActivity activity;

    CloseViewReceiver(MMHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.signGuideView != null) {
            activity.signGuideView.close();
        }
    }
}
