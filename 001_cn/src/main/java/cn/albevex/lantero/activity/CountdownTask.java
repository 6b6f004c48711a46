package cn.albevex.lantero.activity;

import java.util.TimerTask;

/** One tick a second, on the timer's thread; the count itself is kept on the main thread. */
class CountdownTask extends TimerTask {
    private final DrCDetailActivity activity;

    CountdownTask(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHandler.sendEmptyMessage(200);
    }
}
