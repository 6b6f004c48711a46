package cn.albevex.lantero.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The chat's main-thread messages: 198 a lost connection (next reconnect step), 199 a message
 * whose send was not confirmed in time (the list redraws its state), 200 the one-second tick of
 * the countdown; after five minutes without a send the next message shows its time. Messages sent
 * after the chat has closed are dropped.
 */
class MessageHandler extends Handler {
    private final WeakReference<DrCDetailActivity> chat;

    MessageHandler(DrCDetailActivity chat) {
        super(Looper.getMainLooper());
        this.chat = new WeakReference<DrCDetailActivity>(chat);
    }

    @Override
    public void handleMessage(Message msg) {
        DrCDetailActivity activity = chat.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == 198) {
            activity.handleReconnect();
        } else if (msg.what == 199) {
            activity.consultAdapter.notifyDataSetChanged();
        } else if (msg.what == 200 && ++activity.lastShowDateState >= 300) {
            activity.showDateFlag = true;
            activity.lastShowDateState = 0;
        }
    }
}
