package cn.albevex.lantero.activity;

/** A delayed reconnect step: asks the server for the consultation's connection again. */
class ReconnectRunnable implements Runnable {
    private final DrCDetailActivity activity;

    ReconnectRunnable(DrCDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reloadConsultInfo();
    }
}
