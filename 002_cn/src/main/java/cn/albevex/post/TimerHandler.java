/*
 * Autosave timer: each message saves the activity's draft and schedules the next message 20
 * seconds later, until cancel removes the pending message or the activity has been collected.
 */
package cn.albevex.post;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 计时器句柄
 */
public class TimerHandler extends Handler {
    /**
     * Held weakly so that a pending message does not keep a finished activity alive; once it is
     * gone, the next message stops the loop.
     */
    private WeakReference<PostsActivity> activityRef;

    public TimerHandler(PostsActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PostsActivity activity = activityRef.get();
        if (activity == null)
            cancel();
        else {
            activity.saveDraft();
            scheduleNext();
        }
    }

    public void scheduleNext() {
        // 1000 is the message code that cancel removes; the delay is 20 000 ms.
        sendEmptyMessageDelayed(1000, 20 * 1000);
    }

    public void cancel() {
        removeMessages(1000);
    }
}
