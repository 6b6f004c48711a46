package cn.albevex.activity;

import android.app.Activity;

/** The screen an intent waiting on the expert check is started from. */
class IntentLaunchHost {
    final Activity context;

    IntentLaunchHost(Activity context) {
        this.context = context;
    }
}
