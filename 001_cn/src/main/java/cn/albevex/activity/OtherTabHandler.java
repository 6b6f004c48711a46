package cn.albevex.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the city writer: the writer posts its delayed work through it, and a
 * message opens the category picker while the writer is still open.
 */
class OtherTabHandler extends Handler {

    private final WeakReference<WritePosts4HotCityOtherTab> writer;

    OtherTabHandler(WritePosts4HotCityOtherTab writer) {
        super(Looper.getMainLooper());
        this.writer = new WeakReference<WritePosts4HotCityOtherTab>(writer);
    }

    @Override
    public void handleMessage(Message msg) {
        WritePosts4HotCityOtherTab activity = writer.get();
        if (activity != null && !activity.isFinishing()) {
            activity.showClassifyPopup();
        }
    }
}
