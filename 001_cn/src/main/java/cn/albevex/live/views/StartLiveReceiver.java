package cn.albevex.live.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "start_to_live_succ": the broadcast has started, so the set-up screen closes.
 */
class StartLiveReceiver extends BroadcastReceiver {
    private final StartLiveActivity activity;

    StartLiveReceiver(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("start_to_live_succ".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
