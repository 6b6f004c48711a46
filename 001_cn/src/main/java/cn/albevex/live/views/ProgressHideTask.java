package cn.albevex.live.views;

/**
 * Run once the progress image is laid out: it stays hidden until the host starts the broadcast.
 */
class ProgressHideTask implements Runnable {
    private final StartLiveActivity activity;

    ProgressHideTask(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
