package cn.albevex.activity;

import android.content.Intent;

import cn.albevex.service.AdLoadService;

/**
 * Run 2 s after the home screen is created: starts the ad loading service. A failure to start it
 * is only printed.
 */
class DelayedStartTask implements Runnable {
    final MMHomeActivity activity;

    DelayedStartTask(MMHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.startService(new Intent(activity, AdLoadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
