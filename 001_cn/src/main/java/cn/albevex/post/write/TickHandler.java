/*
 * Drives periodic draft saving. scheduleTick posts message 1000 with a 20000 ms delay, and when it
 * arrives handleMessage calls saveDraft and schedules the next tick. The cycle repeats until
 * cancelTick runs or the activity has been garbage-collected.
 */
package cn.albevex.post.write;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Desc: 每20秒回调一次 activity 的 saveDraft
 */

public class TickHandler extends Handler {
    /**
     * A weak reference, so a pending tick does not keep the activity reachable.
     */
    private WeakReference<PostsActivity> activityRef;

    public TickHandler(PostsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void scheduleTick() {
        // Calling this while a tick is already pending queues a second message, which then starts
        // a second chain of ticks.
        sendEmptyMessageDelayed(1000, 20000);
    }

    public void cancelTick() {
        removeMessages(1000);
    }

    @Override
    public void handleMessage(Message msg) {
        PostsActivity activity = activityRef.get();
        if (activity == null) {
            cancelTick();
        } else {
            activity.saveDraft();
            scheduleTick();
        }
    }
}
