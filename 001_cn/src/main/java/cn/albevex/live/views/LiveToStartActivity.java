package cn.albevex.live.views;

import android.content.Context;
import android.content.Intent;

/**
 * Opened from the live list once the host's room is created: the set-up of StartLiveActivity
 * (rules, title, cover), then the broadcast.
 */
public class LiveToStartActivity extends StartLiveActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveToStartActivity.class));
    }
}
