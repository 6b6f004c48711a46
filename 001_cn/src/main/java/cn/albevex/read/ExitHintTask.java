package cn.albevex.read;

import java.util.TimerTask;

/** Ends the "press back again" window of the full-screen video. */
class ExitHintTask extends TimerTask {
    private final ReadDetailActivity activity;

    ExitHintTask(ReadDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReadDetailActivity.exitHintShown = false;
    }
}
