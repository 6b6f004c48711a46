package cn.albevex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the TLQ writer: the writer posts its delayed work through it, and a
 * message opens the topic wheel while the writer is still open.
 */
class WritePostsHandler extends Handler {

    private final WeakReference<WritePosts4TLQ> writer;

    WritePostsHandler(WritePosts4TLQ writer) {
        super(Looper.getMainLooper());
        this.writer = new WeakReference<WritePosts4TLQ>(writer);
    }

    @Override
    public void handleMessage(Message msg) {
        WritePosts4TLQ activity = writer.get();
        if (activity != null && !activity.isFinishing()) {
            activity.showClassifyWheel();
        }
    }
}
